/*
 * Dagger members injector for QikeInfoActivity. injectMembers takes a presenter from the provider
 * and writes it straight into the activity's presenter field, so that field must be visible within
 * this package and cannot be private.
 */
package com.zalbera.cycling.module.editor.ui;

import com.zalbera.cycling.module.editor.presenter.QikeInfoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QikeInfoActivity_MembersInjector implements MembersInjector<QikeInfoActivity> {
  private final Provider<QikeInfoPresenter> presenterProvider;

  public QikeInfoActivity_MembersInjector(Provider<QikeInfoPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<QikeInfoActivity> create(
      Provider<QikeInfoPresenter> presenterProvider) {
    return new QikeInfoActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(QikeInfoActivity instance) {
    // Asks the provider on every injection; whether that yields a new presenter depends on how it
    // is bound.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(QikeInfoActivity instance, QikeInfoPresenter presenter) {
    instance.presenter = presenter;
  }
}
