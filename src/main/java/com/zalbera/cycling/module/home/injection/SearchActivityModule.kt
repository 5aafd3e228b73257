/*
 * Dagger module that hands out the injected SearchActivity both as the SearchIndexContract view
 * and as the LifecycleOwner. Both bindings are activity-scoped, so each resolves to that one
 * activity instance.
 */
package com.zalbera.cycling.module.home.injection

import androidx.lifecycle.LifecycleOwner

import com.zalbera.cycling.module.home.ui.SearchActivity
import com.zalbera.cycling.module.information.mvp.SearchIndexContract
import com.zalbera.cycling.utils.injection.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class SearchActivityModule {
    @Provides
    @ActivityScope
    internal fun provideMvpView(activity: SearchActivity): SearchIndexContract.MvpView {
        return activity
    }

    /**
     * The same activity is also the lifecycle owner for this scope.
     */
    @Provides
    @ActivityScope
    internal fun provideLifecycle(activity: SearchActivity): LifecycleOwner {
        return activity
    }
}
