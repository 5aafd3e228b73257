/*
 * Dagger factory that supplies the SearchIndexContract view for the search activity by passing
 * that activity to SearchActivityModule. Each get() pulls the activity from its provider again and
 * hands it, with the module, to the static provide method. That method refuses a null result,
 * because the module method is not marked nullable. create() only wraps the constructor.
 */
package com.zalbera.cycling.module.home.injection;

import com.zalbera.cycling.module.home.ui.SearchActivity;
import com.zalbera.cycling.module.information.mvp.SearchIndexContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchActivityModule_ProvideMvpView$app_zalberaReleaseFactory implements Factory<SearchIndexContract.MvpView> {
  private final SearchActivityModule module;

  private final Provider<SearchActivity> activityProvider;

  public SearchActivityModule_ProvideMvpView$app_zalberaReleaseFactory(SearchActivityModule module, Provider<SearchActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public SearchIndexContract.MvpView get() {
    return provideMvpView$app_zalberaRelease(module, activityProvider.get());
  }

  public static SearchActivityModule_ProvideMvpView$app_zalberaReleaseFactory create(SearchActivityModule module, Provider<SearchActivity> activityProvider) {
    return new SearchActivityModule_ProvideMvpView$app_zalberaReleaseFactory(module, activityProvider);
  }

  public static SearchIndexContract.MvpView provideMvpView$app_zalberaRelease(SearchActivityModule instance, SearchActivity activity) {
    // Preconditions.checkNotNull throws a NullPointerException with this message when the module
    // returns null.
    return Preconditions.checkNotNull(instance.provideMvpView$app_zalberaRelease(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
