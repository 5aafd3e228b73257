/*
 * Supplies the NewsFlashApplyContract.View. get() obtains the NewsFlashApplyActivity from its
 * provider, and the static helper hands it to NewsFlashApplyModule's
 * provideMvpView$app_zalberaRelease. The helper is static, so the same null check applies whether
 * the view is requested through an instance or directly.
 */
package com.zalbera.cycling.module.newsflash.injection;

import com.zalbera.cycling.module.newsflash.contract.NewsFlashApplyContract;
import com.zalbera.cycling.module.newsflash.ui.NewsFlashApplyActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NewsFlashApplyModule_ProvideMvpView$app_zalberaReleaseFactory implements Factory<NewsFlashApplyContract.View> {
  private final NewsFlashApplyModule module;

  private final Provider<NewsFlashApplyActivity> activityProvider;

  public NewsFlashApplyModule_ProvideMvpView$app_zalberaReleaseFactory(NewsFlashApplyModule module,
      Provider<NewsFlashApplyActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  /**
   * There is no caching, so every call asks the provider for the activity and re-runs the module
   * method.
   */
  @Override
  public NewsFlashApplyContract.View get() {
    return provideMvpView$app_zalberaRelease(module, activityProvider.get());
  }

  public static NewsFlashApplyModule_ProvideMvpView$app_zalberaReleaseFactory create(
      NewsFlashApplyModule module, Provider<NewsFlashApplyActivity> activityProvider) {
    return new NewsFlashApplyModule_ProvideMvpView$app_zalberaReleaseFactory(module, activityProvider);
  }

  public static NewsFlashApplyContract.View provideMvpView$app_zalberaRelease(
      NewsFlashApplyModule instance, NewsFlashApplyActivity activity) {
    // Fails with NullPointerException carrying this message if the module yields null.
    return Preconditions.checkNotNull(instance.provideMvpView$app_zalberaRelease(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
