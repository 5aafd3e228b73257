/*
 * Dagger module that, within ActivityScope, provides NewsFlashFragment as both LifecycleOwner and
 * NewsFlashContracts.View. It uses the same View contract that MyNewsFlashModule binds.
 */
package com.zalbera.cycling.module.newsflash.injection

import androidx.lifecycle.LifecycleOwner

import com.zalbera.cycling.module.newsflash.contract.NewsFlashContracts
import com.zalbera.cycling.module.newsflash.ui.NewsFlashFragment
import com.zalbera.cycling.utils.injection.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class NewsFlashModule {
    @ActivityScope
    @Provides
    internal fun provideLifecycle(fragment: NewsFlashFragment): LifecycleOwner = fragment

    @ActivityScope
    @Provides
    internal fun provideMvpView(fragment: NewsFlashFragment): NewsFlashContracts.View = fragment
}
