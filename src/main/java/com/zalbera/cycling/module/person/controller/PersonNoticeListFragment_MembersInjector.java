/*
 * Dagger members injector for PersonNoticeListFragment: injectMembers takes a presenter from the
 * provider and assigns it to the fragment's package-private replySendPresenter field.
 */
package com.zalbera.cycling.module.person.controller;

import com.zalbera.cycling.module.person.presenter.PersonReplySendPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonNoticeListFragment_MembersInjector implements MembersInjector<PersonNoticeListFragment> {
  private final Provider<PersonReplySendPresenter> replySendPresenterProvider;

  public PersonNoticeListFragment_MembersInjector(Provider<PersonReplySendPresenter> replySendPresenterProvider) {
    this.replySendPresenterProvider = replySendPresenterProvider;
  }

  public static MembersInjector<PersonNoticeListFragment> create(Provider<PersonReplySendPresenter> replySendPresenterProvider) {
    return new PersonNoticeListFragment_MembersInjector(replySendPresenterProvider);
  }

  @Override
  public void injectMembers(PersonNoticeListFragment instance) {
    injectReplySendPresenter(instance, replySendPresenterProvider.get());
  }

  /**
   * Static, so the field can be set without building an injector; it writes that one field and
   * nothing else.
   */
  public static void injectReplySendPresenter(PersonNoticeListFragment instance, PersonReplySendPresenter replySendPresenter) {
    instance.replySendPresenter = replySendPresenter;
  }
}
