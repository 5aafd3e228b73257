/*
 * Fills the activity's presenter field: injectMembers gets an instance from the Dagger provider
 * and hands it to injectPresenter, which writes the package-visible field directly, matching the
 * AndroidInjection.inject call in onCreate.
 */
package com.zalbera.cycling.module.editor.ui;

import com.zalbera.cycling.module.editor.presenter.PreviewPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubmitArticlePreviewActivity_MembersInjector implements MembersInjector<SubmitArticlePreviewActivity> {
  private final Provider<PreviewPresenter> presenterProvider;

  public SubmitArticlePreviewActivity_MembersInjector(Provider<PreviewPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SubmitArticlePreviewActivity> create(
      Provider<PreviewPresenter> presenterProvider) {
    return new SubmitArticlePreviewActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SubmitArticlePreviewActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static so a component can inject an already obtained presenter without going through the
   * provider.
   */
  public static void injectPresenter(SubmitArticlePreviewActivity instance,
      PreviewPresenter presenter) {
    instance.presenter = presenter;
  }
}
