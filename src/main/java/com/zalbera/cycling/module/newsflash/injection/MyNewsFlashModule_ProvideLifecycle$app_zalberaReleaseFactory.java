/*
 * Supplies a LifecycleOwner by taking the MyNewsFlashFragment from its provider and handing it to
 * MyNewsFlashModule's provideLifecycle$app_zalberaRelease method. The instance get() path and the
 * static helper share that one call, so both reject a null result the same way.
 */
package com.zalbera.cycling.module.newsflash.injection;

import androidx.lifecycle.LifecycleOwner;

import com.zalbera.cycling.module.newsflash.ui.MyNewsFlashFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyNewsFlashModule_ProvideLifecycle$app_zalberaReleaseFactory implements Factory<LifecycleOwner> {
  private final MyNewsFlashModule module;

  private final Provider<MyNewsFlashFragment> fragmentProvider;

  public MyNewsFlashModule_ProvideLifecycle$app_zalberaReleaseFactory(MyNewsFlashModule module,
      Provider<MyNewsFlashFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  /**
   * Asks the fragment provider on every call and keeps no cached result, so repeated calls repeat
   * the module call.
   */
  @Override
  public LifecycleOwner get() {
    return provideLifecycle$app_zalberaRelease(module, fragmentProvider.get());
  }

  public static MyNewsFlashModule_ProvideLifecycle$app_zalberaReleaseFactory create(
      MyNewsFlashModule module, Provider<MyNewsFlashFragment> fragmentProvider) {
    return new MyNewsFlashModule_ProvideLifecycle$app_zalberaReleaseFactory(module, fragmentProvider);
  }

  public static LifecycleOwner provideLifecycle$app_zalberaRelease(MyNewsFlashModule instance,
      MyNewsFlashFragment fragment) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideLifecycle$app_zalberaRelease(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
