/*
 * Gives a NewsFlashApplyActivity its NewsFlashApplyPresenter for Dagger. The provider is stored at
 * creation, and injectMembers asks it for one presenter on each call. That presenter is then
 * written into the activity's field.
 */
package com.zalbera.cycling.module.newsflash.ui;

import com.zalbera.cycling.module.newsflash.presenter.NewsFlashApplyPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewsFlashApplyActivity_MembersInjector implements MembersInjector<NewsFlashApplyActivity> {
  private final Provider<NewsFlashApplyPresenter> mPresenterProvider;

  public NewsFlashApplyActivity_MembersInjector(
      Provider<NewsFlashApplyPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<NewsFlashApplyActivity> create(
      Provider<NewsFlashApplyPresenter> mPresenterProvider) {
    return new NewsFlashApplyActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(NewsFlashApplyActivity instance) {
    // The presenter is not checked for null here, so the activity gets whatever the provider
    // returns.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(NewsFlashApplyActivity instance,
      NewsFlashApplyPresenter mPresenter) {
    // A direct field write, so mPresenter must not be private in the activity.
    instance.mPresenter = mPresenter;
  }
}
