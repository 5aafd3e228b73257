/*
 * Supplies a NewsFlashEditContract.View for NewsFlashPublishActivity. get() obtains the activity
 * from its provider, and the static helper passes it to NewsFlashPublishModule's
 * provideMvpView$app_zalberaRelease. Because the helper is static and public, it gives the same
 * null-checked result when called directly with a module and activity.
 */
package com.zalbera.cycling.module.newsflash.injection;

import com.zalbera.cycling.module.newsflash.contract.NewsFlashEditContract;
import com.zalbera.cycling.module.newsflash.ui.NewsFlashPublishActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NewsFlashPublishModule_ProvideMvpView$app_zalberaReleaseFactory implements Factory<NewsFlashEditContract.View> {
  private final NewsFlashPublishModule module;

  private final Provider<NewsFlashPublishActivity> activityProvider;

  public NewsFlashPublishModule_ProvideMvpView$app_zalberaReleaseFactory(
      NewsFlashPublishModule module, Provider<NewsFlashPublishActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  /**
   * Each call re-fetches the activity and re-runs the module method, and nothing is cached.
   */
  @Override
  public NewsFlashEditContract.View get() {
    return provideMvpView$app_zalberaRelease(module, activityProvider.get());
  }

  public static NewsFlashPublishModule_ProvideMvpView$app_zalberaReleaseFactory create(
      NewsFlashPublishModule module, Provider<NewsFlashPublishActivity> activityProvider) {
    return new NewsFlashPublishModule_ProvideMvpView$app_zalberaReleaseFactory(module, activityProvider);
  }

  public static NewsFlashEditContract.View provideMvpView$app_zalberaRelease(
      NewsFlashPublishModule instance, NewsFlashPublishActivity activity) {
    // A null view from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideMvpView$app_zalberaRelease(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
