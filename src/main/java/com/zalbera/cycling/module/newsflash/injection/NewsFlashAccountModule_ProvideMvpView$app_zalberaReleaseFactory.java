/*
 * Provides the NewsFlashAccountContract.View by feeding the NewsFlashAccountActivity from its
 * provider into NewsFlashAccountModule's provideMvpView$app_zalberaRelease. get() delegates to the
 * static helper, which can also be called directly with an explicit module and activity, and both
 * paths enforce the same non-null result.
 */
package com.zalbera.cycling.module.newsflash.injection;

import com.zalbera.cycling.module.newsflash.contract.NewsFlashAccountContract;
import com.zalbera.cycling.module.newsflash.ui.NewsFlashAccountActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NewsFlashAccountModule_ProvideMvpView$app_zalberaReleaseFactory implements Factory<NewsFlashAccountContract.View> {
  private final NewsFlashAccountModule module;

  private final Provider<NewsFlashAccountActivity> activityProvider;

  public NewsFlashAccountModule_ProvideMvpView$app_zalberaReleaseFactory(
      NewsFlashAccountModule module, Provider<NewsFlashAccountActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  /**
   * Fetches the activity fresh on every call, so each request runs the module method again.
   */
  @Override
  public NewsFlashAccountContract.View get() {
    return provideMvpView$app_zalberaRelease(module, activityProvider.get());
  }

  public static NewsFlashAccountModule_ProvideMvpView$app_zalberaReleaseFactory create(
      NewsFlashAccountModule module, Provider<NewsFlashAccountActivity> activityProvider) {
    return new NewsFlashAccountModule_ProvideMvpView$app_zalberaReleaseFactory(module, activityProvider);
  }

  public static NewsFlashAccountContract.View provideMvpView$app_zalberaRelease(
      NewsFlashAccountModule instance, NewsFlashAccountActivity activity) {
    // A null view from the module raises NullPointerException here with the given message.
    return Preconditions.checkNotNull(instance.provideMvpView$app_zalberaRelease(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
