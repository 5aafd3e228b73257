/*
 * Dagger factory that supplies a LifecycleOwner for the search fragment by passing that fragment
 * to SearchFragmentModule. Each get() pulls the fragment from its provider again and hands it,
 * with the module, to the static provide method. That method refuses a null result, because the
 * module method is not marked nullable. create() only wraps the constructor.
 */
package com.zalbera.cycling.module.home.injection;

import androidx.lifecycle.LifecycleOwner;

import com.zalbera.cycling.module.home.ui.SearchFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchFragmentModule_ProvideLifecycle$app_zalberaReleaseFactory implements Factory<LifecycleOwner> {
  private final SearchFragmentModule module;

  private final Provider<SearchFragment> fragmentProvider;

  public SearchFragmentModule_ProvideLifecycle$app_zalberaReleaseFactory(SearchFragmentModule module, Provider<SearchFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public LifecycleOwner get() {
    return provideLifecycle$app_zalberaRelease(module, fragmentProvider.get());
  }

  public static SearchFragmentModule_ProvideLifecycle$app_zalberaReleaseFactory create(SearchFragmentModule module,
      Provider<SearchFragment> fragmentProvider) {
    return new SearchFragmentModule_ProvideLifecycle$app_zalberaReleaseFactory(module, fragmentProvider);
  }

  public static LifecycleOwner provideLifecycle$app_zalberaRelease(SearchFragmentModule instance,
      SearchFragment fragment) {
    // Preconditions.checkNotNull throws a NullPointerException with this message when the module
    // returns null.
    return Preconditions.checkNotNull(instance.provideLifecycle$app_zalberaRelease(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
