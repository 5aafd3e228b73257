/*
 * Dagger factory that supplies a LifecycleOwner for the search activity by passing that activity
 * to SearchActivityModule. Each get() pulls the activity from its provider again and hands it,
 * together with the module, to the static provide method. That method refuses a null result,
 * because the module method is not marked nullable. create() only wraps the constructor.
 */
package com.zalbera.cycling.module.home.injection;

import androidx.lifecycle.LifecycleOwner;

import com.zalbera.cycling.module.home.ui.SearchActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchActivityModule_ProvideLifecycle$app_zalberaReleaseFactory implements Factory<LifecycleOwner> {
  private final SearchActivityModule module;

  private final Provider<SearchActivity> activityProvider;

  public SearchActivityModule_ProvideLifecycle$app_zalberaReleaseFactory(SearchActivityModule module, Provider<SearchActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public LifecycleOwner get() {
    return provideLifecycle$app_zalberaRelease(module, activityProvider.get());
  }

  public static SearchActivityModule_ProvideLifecycle$app_zalberaReleaseFactory create(SearchActivityModule module, Provider<SearchActivity> activityProvider) {
    return new SearchActivityModule_ProvideLifecycle$app_zalberaReleaseFactory(module, activityProvider);
  }

  public static LifecycleOwner provideLifecycle$app_zalberaRelease(SearchActivityModule instance, SearchActivity activity) {
    // Preconditions.checkNotNull throws a NullPointerException with this message when the module
    // returns null.
    return Preconditions.checkNotNull(instance.provideLifecycle$app_zalberaRelease(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
