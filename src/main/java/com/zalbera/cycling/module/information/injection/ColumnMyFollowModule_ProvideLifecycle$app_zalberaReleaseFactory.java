/*
 * Supplies a LifecycleOwner for dependency injection by having ColumnMyFollowModule derive it from
 * a ColumnMyFollowFragment. get() takes the fragment from its provider and passes it, with the
 * module, to the static provide method, which refuses a null result. Nothing is cached, so each
 * get() resolves the fragment again and calls the module again.
 */
package com.zalbera.cycling.module.information.injection;

import androidx.lifecycle.LifecycleOwner;

import com.zalbera.cycling.module.information.controller.ColumnMyFollowFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ColumnMyFollowModule_ProvideLifecycle$app_zalberaReleaseFactory
    implements Factory<LifecycleOwner> {
  private final ColumnMyFollowModule module;

  private final Provider<ColumnMyFollowFragment> fragmentProvider;

  public ColumnMyFollowModule_ProvideLifecycle$app_zalberaReleaseFactory(
      ColumnMyFollowModule module, Provider<ColumnMyFollowFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public LifecycleOwner get() {
    return provideLifecycle$app_zalberaRelease(module, fragmentProvider.get());
  }

  /**
   * Static way to build the factory from the module and the fragment provider; it does the same as
   * the constructor.
   */
  public static ColumnMyFollowModule_ProvideLifecycle$app_zalberaReleaseFactory create(
      ColumnMyFollowModule module, Provider<ColumnMyFollowFragment> fragmentProvider) {
    return new ColumnMyFollowModule_ProvideLifecycle$app_zalberaReleaseFactory(
        module, fragmentProvider);
  }

  public static LifecycleOwner provideLifecycle$app_zalberaRelease(
      ColumnMyFollowModule instance, ColumnMyFollowFragment fragment) {
    // checkNotNull throws with this message if the module returns null, so callers never receive a
    // null LifecycleOwner.
    return Preconditions.checkNotNull(
        instance.provideLifecycle$app_zalberaRelease(fragment),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
