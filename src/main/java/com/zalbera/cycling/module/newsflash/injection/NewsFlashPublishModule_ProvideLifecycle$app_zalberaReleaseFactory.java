/*
 * Builds a LifecycleOwner for NewsFlashPublishActivity. get() takes the activity from its
 * provider, and the static helper hands it to NewsFlashPublishModule's
 * provideLifecycle$app_zalberaRelease. create only forwards to the constructor, and the module and
 * provider stay fixed afterwards.
 */
package com.zalbera.cycling.module.newsflash.injection;

import androidx.lifecycle.LifecycleOwner;

import com.zalbera.cycling.module.newsflash.ui.NewsFlashPublishActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NewsFlashPublishModule_ProvideLifecycle$app_zalberaReleaseFactory implements Factory<LifecycleOwner> {
  private final NewsFlashPublishModule module;

  private final Provider<NewsFlashPublishActivity> activityProvider;

  public NewsFlashPublishModule_ProvideLifecycle$app_zalberaReleaseFactory(
      NewsFlashPublishModule module, Provider<NewsFlashPublishActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  /**
   * Calls the activity provider every time and stores no result, so each request repeats the
   * module call.
   */
  @Override
  public LifecycleOwner get() {
    return provideLifecycle$app_zalberaRelease(module, activityProvider.get());
  }

  public static NewsFlashPublishModule_ProvideLifecycle$app_zalberaReleaseFactory create(
      NewsFlashPublishModule module, Provider<NewsFlashPublishActivity> activityProvider) {
    return new NewsFlashPublishModule_ProvideLifecycle$app_zalberaReleaseFactory(module, activityProvider);
  }

  public static LifecycleOwner provideLifecycle$app_zalberaRelease(NewsFlashPublishModule instance,
      NewsFlashPublishActivity activity) {
    // checkNotNull rejects a null from the module by throwing NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideLifecycle$app_zalberaRelease(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
