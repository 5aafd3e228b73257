/*
 * Yields a LifecycleOwner for NewsFlashApplyActivity by getting the activity from its provider and
 * passing it to NewsFlashApplyModule's provideLifecycle$app_zalberaRelease. Both fields are final
 * and set once in the constructor, which create calls directly.
 */
package com.zalbera.cycling.module.newsflash.injection;

import androidx.lifecycle.LifecycleOwner;

import com.zalbera.cycling.module.newsflash.ui.NewsFlashApplyActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NewsFlashApplyModule_ProvideLifecycle$app_zalberaReleaseFactory implements Factory<LifecycleOwner> {
  private final NewsFlashApplyModule module;

  private final Provider<NewsFlashApplyActivity> activityProvider;

  public NewsFlashApplyModule_ProvideLifecycle$app_zalberaReleaseFactory(NewsFlashApplyModule module,
      Provider<NewsFlashApplyActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  /**
   * Each call goes to the provider and the module again, because the factory holds no result.
   */
  @Override
  public LifecycleOwner get() {
    return provideLifecycle$app_zalberaRelease(module, activityProvider.get());
  }

  public static NewsFlashApplyModule_ProvideLifecycle$app_zalberaReleaseFactory create(
      NewsFlashApplyModule module, Provider<NewsFlashApplyActivity> activityProvider) {
    return new NewsFlashApplyModule_ProvideLifecycle$app_zalberaReleaseFactory(module, activityProvider);
  }

  public static LifecycleOwner provideLifecycle$app_zalberaRelease(NewsFlashApplyModule instance,
      NewsFlashApplyActivity activity) {
    // checkNotNull turns a null from the module into a NullPointerException with this message, so
    // callers never receive null.
    return Preconditions.checkNotNull(instance.provideLifecycle$app_zalberaRelease(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
