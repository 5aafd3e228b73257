/*
 * Turns the module's view provision method into a Dagger factory for YouzanView. Each get() asks
 * the provider for the current YouzanFragment and hands it, with the stored module, to the static
 * helper. The helper calls the module's method and rejects a null result. The create method and
 * the static helper can be used without an existing factory.
 */
package com.zalbera.cycling.module.youzan.injection;

import com.zalbera.cycling.module.youzan.YouzanFragment;
import com.zalbera.cycling.module.youzan.YouzanView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class YouzanModule_ProvideMvpView$app_zalberaReleaseFactory
    implements Factory<YouzanView> {
  private final YouzanModule module;

  private final Provider<YouzanFragment> fragmentProvider;

  public YouzanModule_ProvideMvpView$app_zalberaReleaseFactory(
      YouzanModule module, Provider<YouzanFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public YouzanView get() {
    // The fragment is looked up on each call and not stored, so each result reflects what the
    // provider gives at that time.
    return provideMvpView$app_zalberaRelease(module, fragmentProvider.get());
  }

  public static YouzanModule_ProvideMvpView$app_zalberaReleaseFactory create(
      YouzanModule module, Provider<YouzanFragment> fragmentProvider) {
    return new YouzanModule_ProvideMvpView$app_zalberaReleaseFactory(module, fragmentProvider);
  }

  public static YouzanView provideMvpView$app_zalberaRelease(
      YouzanModule instance, YouzanFragment fragment) {
    // A null from the module method makes this throw a NullPointerException with the message
    // below.
    return Preconditions.checkNotNull(
        instance.provideMvpView$app_zalberaRelease(fragment),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
