/*
 * Supplies the ColumnMyFollowContract.View for dependency injection by having ColumnMyFollowModule
 * map a ColumnMyFollowFragment to the view. get() fetches the fragment from its provider on every
 * call and sends it through the static provide method, which throws on a null result. The
 * lifecycle factory works the same way from the same fragment provider.
 */
package com.zalbera.cycling.module.information.injection;

import com.zalbera.cycling.module.information.contract.ColumnMyFollowContract;
import com.zalbera.cycling.module.information.controller.ColumnMyFollowFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ColumnMyFollowModule_ProvideMvpView$app_zalberaReleaseFactory
    implements Factory<ColumnMyFollowContract.View> {
  private final ColumnMyFollowModule module;

  private final Provider<ColumnMyFollowFragment> fragmentProvider;

  public ColumnMyFollowModule_ProvideMvpView$app_zalberaReleaseFactory(
      ColumnMyFollowModule module, Provider<ColumnMyFollowFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public ColumnMyFollowContract.View get() {
    // No instance is kept here, so each call resolves the fragment again and asks the module
    // again.
    return provideMvpView$app_zalberaRelease(module, fragmentProvider.get());
  }

  public static ColumnMyFollowModule_ProvideMvpView$app_zalberaReleaseFactory create(
      ColumnMyFollowModule module, Provider<ColumnMyFollowFragment> fragmentProvider) {
    return new ColumnMyFollowModule_ProvideMvpView$app_zalberaReleaseFactory(
        module, fragmentProvider);
  }

  public static ColumnMyFollowContract.View provideMvpView$app_zalberaRelease(
      ColumnMyFollowModule instance, ColumnMyFollowFragment fragment) {
    // If the module returns null, checkNotNull throws with the given message instead of injecting
    // a null view.
    return Preconditions.checkNotNull(
        instance.provideMvpView$app_zalberaRelease(fragment),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
