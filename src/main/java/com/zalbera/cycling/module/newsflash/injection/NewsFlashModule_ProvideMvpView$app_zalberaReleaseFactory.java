/*
 * Provides the NewsFlashContracts.View for NewsFlashFragment by fetching the fragment from its
 * provider and passing it to NewsFlashModule's provideMvpView$app_zalberaRelease. The static
 * helper holds both the call and the null check, and get() and outside callers both go through it.
 */
package com.zalbera.cycling.module.newsflash.injection;

import com.zalbera.cycling.module.newsflash.contract.NewsFlashContracts;
import com.zalbera.cycling.module.newsflash.ui.NewsFlashFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NewsFlashModule_ProvideMvpView$app_zalberaReleaseFactory implements Factory<NewsFlashContracts.View> {
  private final NewsFlashModule module;

  private final Provider<NewsFlashFragment> fragmentProvider;

  public NewsFlashModule_ProvideMvpView$app_zalberaReleaseFactory(NewsFlashModule module,
      Provider<NewsFlashFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  /**
   * Fetches the fragment anew on each call, and the factory keeps no view between calls.
   */
  @Override
  public NewsFlashContracts.View get() {
    return provideMvpView$app_zalberaRelease(module, fragmentProvider.get());
  }

  public static NewsFlashModule_ProvideMvpView$app_zalberaReleaseFactory create(
      NewsFlashModule module, Provider<NewsFlashFragment> fragmentProvider) {
    return new NewsFlashModule_ProvideMvpView$app_zalberaReleaseFactory(module, fragmentProvider);
  }

  public static NewsFlashContracts.View provideMvpView$app_zalberaRelease(NewsFlashModule instance,
      NewsFlashFragment fragment) {
    // A null view from the module ends in NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideMvpView$app_zalberaRelease(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
