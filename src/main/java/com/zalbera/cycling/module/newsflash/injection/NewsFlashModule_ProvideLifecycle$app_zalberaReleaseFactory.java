/*
 * Supplies a LifecycleOwner for NewsFlashFragment. get() pulls the fragment from its provider, and
 * the static helper passes it to NewsFlashModule's provideLifecycle$app_zalberaRelease. The module
 * and provider are final and set once.
 */
package com.zalbera.cycling.module.newsflash.injection;

import androidx.lifecycle.LifecycleOwner;

import com.zalbera.cycling.module.newsflash.ui.NewsFlashFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NewsFlashModule_ProvideLifecycle$app_zalberaReleaseFactory implements Factory<LifecycleOwner> {
  private final NewsFlashModule module;

  private final Provider<NewsFlashFragment> fragmentProvider;

  public NewsFlashModule_ProvideLifecycle$app_zalberaReleaseFactory(NewsFlashModule module,
      Provider<NewsFlashFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  /**
   * The provider is consulted on every call and nothing is cached, so each call reaches the module
   * again.
   */
  @Override
  public LifecycleOwner get() {
    return provideLifecycle$app_zalberaRelease(module, fragmentProvider.get());
  }

  public static NewsFlashModule_ProvideLifecycle$app_zalberaReleaseFactory create(
      NewsFlashModule module, Provider<NewsFlashFragment> fragmentProvider) {
    return new NewsFlashModule_ProvideLifecycle$app_zalberaReleaseFactory(module, fragmentProvider);
  }

  public static LifecycleOwner provideLifecycle$app_zalberaRelease(NewsFlashModule instance,
      NewsFlashFragment fragment) {
    // If the module returns null, checkNotNull throws NullPointerException with this message
    // instead of returning it.
    return Preconditions.checkNotNull(instance.provideLifecycle$app_zalberaRelease(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
