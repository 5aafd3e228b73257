/*
 * Dagger members injector for SubmitArticleListActivity. injectMembers takes a presenter from the
 * provider and assigns it to the activity's package-visible presenter field through the static
 * injectPresenter. That method can also be called on its own with a presenter already in hand.
 */
package com.zalbera.cycling.module.editor.ui;

import com.zalbera.cycling.module.editor.presenter.SubmitArticleListContainerPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubmitArticleListActivity_MembersInjector implements MembersInjector<SubmitArticleListActivity> {
  /**
   * Holds a provider rather than a presenter, so an instance is obtained only when injection runs.
   */
  private final Provider<SubmitArticleListContainerPresenter> presenterProvider;

  public SubmitArticleListActivity_MembersInjector(
      Provider<SubmitArticleListContainerPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SubmitArticleListActivity> create(
      Provider<SubmitArticleListContainerPresenter> presenterProvider) {
    return new SubmitArticleListActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SubmitArticleListActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SubmitArticleListActivity instance,
      SubmitArticleListContainerPresenter presenter) {
    instance.presenter = presenter;
  }
}
