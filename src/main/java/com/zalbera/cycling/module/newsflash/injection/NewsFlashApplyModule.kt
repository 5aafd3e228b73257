/*
 * Dagger module that, within ActivityScope, provides NewsFlashApplyActivity as both LifecycleOwner
 * and NewsFlashApplyContract.View. Any request for either type in that scope gets this same
 * activity instance.
 */
package com.zalbera.cycling.module.newsflash.injection

import androidx.lifecycle.LifecycleOwner

import com.zalbera.cycling.module.newsflash.contract.NewsFlashApplyContract
import com.zalbera.cycling.module.newsflash.ui.NewsFlashApplyActivity
import com.zalbera.cycling.utils.injection.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class NewsFlashApplyModule {

    @ActivityScope
    @Provides
    internal fun provideLifecycle(activity: NewsFlashApplyActivity): LifecycleOwner = activity

    @ActivityScope
    @Provides
    internal fun provideMvpView(activity: NewsFlashApplyActivity): NewsFlashApplyContract.View = activity
}
