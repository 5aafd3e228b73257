/*
 * Supplies the LifecycleOwner for the article preview screen as a Dagger Factory. Each get()
 * fetches the current SubmitArticlePreviewActivity from its provider and passes it to the module's
 * provideLifecycle$app_zalberaRelease method. The static create and provide methods let a caller
 * build the factory, or run the module call directly without an instance.
 */
package com.zalbera.cycling.module.editor.components;

import androidx.lifecycle.LifecycleOwner;

import com.zalbera.cycling.module.editor.ui.SubmitArticlePreviewActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SubmitArticlePreviewModule_ProvideLifecycle$app_zalberaReleaseFactory
    implements Factory<LifecycleOwner> {
  private final SubmitArticlePreviewModule module;

  private final Provider<SubmitArticlePreviewActivity> activityProvider;

  public SubmitArticlePreviewModule_ProvideLifecycle$app_zalberaReleaseFactory(
      SubmitArticlePreviewModule module,
      Provider<SubmitArticlePreviewActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public LifecycleOwner get() {
    return provideLifecycle$app_zalberaRelease(module, activityProvider.get());
  }

  public static SubmitArticlePreviewModule_ProvideLifecycle$app_zalberaReleaseFactory create(
      SubmitArticlePreviewModule module,
      Provider<SubmitArticlePreviewActivity> activityProvider) {
    return new SubmitArticlePreviewModule_ProvideLifecycle$app_zalberaReleaseFactory(module, activityProvider);
  }

  public static LifecycleOwner provideLifecycle$app_zalberaRelease(
      SubmitArticlePreviewModule instance,
      SubmitArticlePreviewActivity activity) {
    // A null result from the module is turned into a NullPointerException with the message below,
    // so get() never hands out null.
    return Preconditions.checkNotNull(
        instance.provideLifecycle$app_zalberaRelease(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
