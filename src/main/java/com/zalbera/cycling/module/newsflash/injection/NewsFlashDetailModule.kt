/*
 * Dagger module that, within ActivityScope, provides NewsFlashDetailActivity as both
 * LifecycleOwner and NewsFlashDetailContract.View. Any request for either type in that scope gets
 * this same activity instance.
 */
package com.zalbera.cycling.module.newsflash.injection

import androidx.lifecycle.LifecycleOwner

import com.zalbera.cycling.module.newsflash.contract.NewsFlashDetailContract
import com.zalbera.cycling.module.newsflash.ui.NewsFlashDetailActivity
import com.zalbera.cycling.utils.injection.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class NewsFlashDetailModule {
    @ActivityScope
    @Provides
    internal fun provideLifecycle(activity: NewsFlashDetailActivity): LifecycleOwner = activity

    @ActivityScope
    @Provides
    internal fun provideMvpView(activity: NewsFlashDetailActivity): NewsFlashDetailContract.View = activity
}
