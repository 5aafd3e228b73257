/*
 * Dagger module that, within ActivityScope, provides NewsFlashPublishActivity as both
 * LifecycleOwner and NewsFlashEditContract.View. Publishing thereby shares the edit contract, and
 * any request for either type gets this one instance.
 */
package com.zalbera.cycling.module.newsflash.injection

import androidx.lifecycle.LifecycleOwner

import com.zalbera.cycling.module.newsflash.contract.NewsFlashEditContract
import com.zalbera.cycling.module.newsflash.ui.NewsFlashPublishActivity
import com.zalbera.cycling.utils.injection.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class NewsFlashPublishModule {
    @ActivityScope
    @Provides
    internal fun provideLifecycle(activity: NewsFlashPublishActivity): LifecycleOwner = activity

    @ActivityScope
    @Provides
    internal fun provideMvpView(activity: NewsFlashPublishActivity): NewsFlashEditContract.View = activity
}
