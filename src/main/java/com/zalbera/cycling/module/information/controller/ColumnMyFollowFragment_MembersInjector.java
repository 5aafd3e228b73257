/*
 * Fills the presenter field of the follow-list fragment from a provider. Either create or the
 * constructor keeps the provider. On every injectMembers call it asks the provider for a presenter
 * and hands it to the static injectPresenter, which only assigns the field.
 */
package com.zalbera.cycling.module.information.controller;

import com.zalbera.cycling.module.information.presenter.ColumnMyFollowPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ColumnMyFollowFragment_MembersInjector implements MembersInjector<ColumnMyFollowFragment> {
  private final Provider<ColumnMyFollowPresenter> presenterProvider;

  public ColumnMyFollowFragment_MembersInjector(Provider<ColumnMyFollowPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ColumnMyFollowFragment> create(Provider<ColumnMyFollowPresenter> presenterProvider) {
    return new ColumnMyFollowFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ColumnMyFollowFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ColumnMyFollowFragment instance, ColumnMyFollowPresenter presenter) {
    instance.presenter = presenter;
  }
}
