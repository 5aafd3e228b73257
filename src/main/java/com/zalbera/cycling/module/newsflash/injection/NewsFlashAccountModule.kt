/*
 * Dagger module that, within ActivityScope, provides NewsFlashAccountActivity as both
 * LifecycleOwner and NewsFlashAccountContract.View. Any request for either type in that scope gets
 * this same activity instance.
 */
package com.zalbera.cycling.module.newsflash.injection

import androidx.lifecycle.LifecycleOwner

import com.zalbera.cycling.module.newsflash.contract.NewsFlashAccountContract
import com.zalbera.cycling.module.newsflash.ui.NewsFlashAccountActivity
import com.zalbera.cycling.utils.injection.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class NewsFlashAccountModule {

    @ActivityScope
    @Provides
    internal fun provideLifecycle(activity: NewsFlashAccountActivity): LifecycleOwner = activity

    @ActivityScope
    @Provides
    internal fun provideMvpView(activity: NewsFlashAccountActivity): NewsFlashAccountContract.View = activity
}
