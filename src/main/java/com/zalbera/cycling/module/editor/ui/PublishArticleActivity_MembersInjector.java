/*
 * Fills the presenter field of a PublishArticleActivity. injectMembers takes a value from the
 * provider on each call and assigns it through injectPresenter, which can also be called directly
 * with a ready presenter. The field is set by direct assignment, so it must not be private.
 */
package com.zalbera.cycling.module.editor.ui;

import com.zalbera.cycling.module.editor.presenter.PublishArticlePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PublishArticleActivity_MembersInjector
    implements MembersInjector<PublishArticleActivity> {
  private final Provider<PublishArticlePresenter> presenterProvider;

  public PublishArticleActivity_MembersInjector(
      Provider<PublishArticlePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PublishArticleActivity> create(
      Provider<PublishArticlePresenter> presenterProvider) {
    return new PublishArticleActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PublishArticleActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      PublishArticleActivity instance, PublishArticlePresenter presenter) {
    instance.presenter = presenter;
  }
}
