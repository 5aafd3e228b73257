/*
 * Dagger factory that builds PersonReplySendPresenter through its NewsFlashModel constructor,
 * taking a model from the provider on each get call. The static create and newInstance helpers
 * wrap the same construction. The presenter it returns has no view until setView is called.
 */
package com.zalbera.cycling.module.person.presenter;

import com.zalbera.cycling.module.newsflash.model.NewsFlashModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PersonReplySendPresenter_Factory implements Factory<PersonReplySendPresenter> {
  private final Provider<NewsFlashModel> flashModelProvider;

  public PersonReplySendPresenter_Factory(Provider<NewsFlashModel> flashModelProvider) {
    this.flashModelProvider = flashModelProvider;
  }

  @Override
  public PersonReplySendPresenter get() {
    return new PersonReplySendPresenter(flashModelProvider.get());
  }

  public static PersonReplySendPresenter_Factory create(Provider<NewsFlashModel> flashModelProvider) {
    return new PersonReplySendPresenter_Factory(flashModelProvider);
  }

  public static PersonReplySendPresenter newInstance(NewsFlashModel flashModel) {
    return new PersonReplySendPresenter(flashModel);
  }
}
