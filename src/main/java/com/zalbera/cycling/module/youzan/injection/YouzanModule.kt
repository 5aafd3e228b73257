/*
 * Dagger module that exposes the injected YouzanFragment as both the LifecycleOwner and the
 * YouzanView, so the presenter's view callbacks reach that fragment.
 */
package com.zalbera.cycling.module.youzan.injection

import androidx.lifecycle.LifecycleOwner

import com.zalbera.cycling.module.youzan.YouzanFragment
import com.zalbera.cycling.module.youzan.YouzanView
import com.zalbera.cycling.utils.injection.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class YouzanModule {
    @Provides
    @ActivityScope
    internal fun provideLifecycle(fragment: YouzanFragment): LifecycleOwner = fragment

    @Provides
    @ActivityScope
    internal fun provideMvpView(fragment: YouzanFragment): YouzanView = fragment
}
