/*
 * Dagger module that hands out the injected SearchFragment both as the SearchContract view and as
 * the LifecycleOwner. Both bindings are held in ActivityScope.
 */
package com.zalbera.cycling.module.home.injection

import androidx.lifecycle.LifecycleOwner

import com.zalbera.cycling.module.home.ui.SearchFragment
import com.zalbera.cycling.module.information.mvp.SearchContract
import com.zalbera.cycling.utils.injection.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class SearchFragmentModule {
    @Provides
    @ActivityScope
    internal fun provideMvpView(fragment: SearchFragment): SearchContract.MvpView {
        return fragment
    }

    /**
     * The lifecycle owner here is the fragment, not its host activity.
     */
    @Provides
    @ActivityScope
    internal fun provideLifecycle(fragment: SearchFragment): LifecycleOwner {
        return fragment
    }
}
