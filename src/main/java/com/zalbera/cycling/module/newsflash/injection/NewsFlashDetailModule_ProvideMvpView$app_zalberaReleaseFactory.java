/*
 * Yields the NewsFlashDetailContract.View by getting the NewsFlashDetailActivity from its provider
 * and handing it through a static helper to NewsFlashDetailModule's
 * provideMvpView$app_zalberaRelease. create merely calls the constructor, and get() routes through
 * the helper so the null check lives in one place.
 */
package com.zalbera.cycling.module.newsflash.injection;

import com.zalbera.cycling.module.newsflash.contract.NewsFlashDetailContract;
import com.zalbera.cycling.module.newsflash.ui.NewsFlashDetailActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NewsFlashDetailModule_ProvideMvpView$app_zalberaReleaseFactory implements Factory<NewsFlashDetailContract.View> {
  private final NewsFlashDetailModule module;

  private final Provider<NewsFlashDetailActivity> activityProvider;

  public NewsFlashDetailModule_ProvideMvpView$app_zalberaReleaseFactory(NewsFlashDetailModule module,
      Provider<NewsFlashDetailActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  /**
   * Every call asks the provider for the activity again, and no view is kept.
   */
  @Override
  public NewsFlashDetailContract.View get() {
    return provideMvpView$app_zalberaRelease(module, activityProvider.get());
  }

  public static NewsFlashDetailModule_ProvideMvpView$app_zalberaReleaseFactory create(
      NewsFlashDetailModule module, Provider<NewsFlashDetailActivity> activityProvider) {
    return new NewsFlashDetailModule_ProvideMvpView$app_zalberaReleaseFactory(module, activityProvider);
  }

  public static NewsFlashDetailContract.View provideMvpView$app_zalberaRelease(
      NewsFlashDetailModule instance, NewsFlashDetailActivity activity) {
    // Throws NullPointerException with this message when the module's method returns null.
    return Preconditions.checkNotNull(instance.provideMvpView$app_zalberaRelease(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
