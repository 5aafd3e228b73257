/*
 * Provides a LifecycleOwner for NewsFlashDetailActivity, taking the activity from its provider and
 * passing it to NewsFlashDetailModule's provideLifecycle$app_zalberaRelease. The module and
 * provider are fixed at construction and shared by every get() call.
 */
package com.zalbera.cycling.module.newsflash.injection;

import androidx.lifecycle.LifecycleOwner;

import com.zalbera.cycling.module.newsflash.ui.NewsFlashDetailActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NewsFlashDetailModule_ProvideLifecycle$app_zalberaReleaseFactory implements Factory<LifecycleOwner> {
  private final NewsFlashDetailModule module;

  private final Provider<NewsFlashDetailActivity> activityProvider;

  public NewsFlashDetailModule_ProvideLifecycle$app_zalberaReleaseFactory(NewsFlashDetailModule module,
      Provider<NewsFlashDetailActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  /**
   * Re-reads the activity provider each time and stores nothing, so repeated calls repeat the
   * module call.
   */
  @Override
  public LifecycleOwner get() {
    return provideLifecycle$app_zalberaRelease(module, activityProvider.get());
  }

  public static NewsFlashDetailModule_ProvideLifecycle$app_zalberaReleaseFactory create(
      NewsFlashDetailModule module, Provider<NewsFlashDetailActivity> activityProvider) {
    return new NewsFlashDetailModule_ProvideLifecycle$app_zalberaReleaseFactory(module, activityProvider);
  }

  public static LifecycleOwner provideLifecycle$app_zalberaRelease(NewsFlashDetailModule instance,
      NewsFlashDetailActivity activity) {
    // A null from the module is not passed on, because checkNotNull throws NullPointerException
    // with this message.
    return Preconditions.checkNotNull(instance.provideLifecycle$app_zalberaRelease(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
