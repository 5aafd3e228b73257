/*
 * Dagger module that, within ActivityScope, provides the injected MyNewsFlashFragment as both
 * LifecycleOwner and NewsFlashContracts.View. Any request for either type in that scope gets this
 * one instance.
 */
package com.zalbera.cycling.module.newsflash.injection

import androidx.lifecycle.LifecycleOwner

import com.zalbera.cycling.module.newsflash.contract.NewsFlashContracts
import com.zalbera.cycling.module.newsflash.ui.MyNewsFlashFragment
import com.zalbera.cycling.utils.injection.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class MyNewsFlashModule {
    @Provides
    @ActivityScope
    internal fun provideLifecycle(fragment: MyNewsFlashFragment): LifecycleOwner = fragment

    @Provides
    @ActivityScope
    internal fun provideMvpView(fragment: MyNewsFlashFragment): NewsFlashContracts.View = fragment
}
