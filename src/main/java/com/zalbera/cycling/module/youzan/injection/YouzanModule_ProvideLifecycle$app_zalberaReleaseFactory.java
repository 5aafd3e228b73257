/*
 * Turns the module's lifecycle provision method into a Dagger factory for a LifecycleOwner. Each
 * get() asks the provider for the current YouzanFragment and passes it, along with the stored
 * module, to the static helper. The helper calls the module's method and rejects a null result.
 * The static create and helper let callers build the factory or run the provision without holding
 * an instance.
 */
package com.zalbera.cycling.module.youzan.injection;

import androidx.lifecycle.LifecycleOwner;

import com.zalbera.cycling.module.youzan.YouzanFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class YouzanModule_ProvideLifecycle$app_zalberaReleaseFactory implements Factory<LifecycleOwner> {
  private final YouzanModule module;

  private final Provider<YouzanFragment> fragmentProvider;

  public YouzanModule_ProvideLifecycle$app_zalberaReleaseFactory(
      YouzanModule module, Provider<YouzanFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public LifecycleOwner get() {
    // The fragment is fetched on every call rather than kept, so the result follows whatever the
    // provider returns at that moment.
    return provideLifecycle$app_zalberaRelease(module, fragmentProvider.get());
  }

  public static YouzanModule_ProvideLifecycle$app_zalberaReleaseFactory create(
      YouzanModule module, Provider<YouzanFragment> fragmentProvider) {
    return new YouzanModule_ProvideLifecycle$app_zalberaReleaseFactory(module, fragmentProvider);
  }

  public static LifecycleOwner provideLifecycle$app_zalberaRelease(
      YouzanModule instance, YouzanFragment fragment) {
    // If the module method returns null, this throws a NullPointerException carrying the given
    // message instead of passing null on.
    return Preconditions.checkNotNull(
        instance.provideLifecycle$app_zalberaRelease(fragment),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
