/*
 * Fills the presenter fields of MyNewsFlashFragment for Dagger. It stores one provider for each
 * dependency, and injectMembers pulls one value from each provider. It then hands these to the
 * static setters of NewsFlashFragment_MembersInjector, so the fields it sets are the ones that
 * NewsFlashFragment declares.
 */
package com.zalbera.cycling.module.newsflash.ui;

import com.zalbera.cycling.module.common.mvp.statistics.StatisticsPresenter;
import com.zalbera.cycling.module.newsflash.presenter.NewsFlashListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyNewsFlashFragment_MembersInjector implements MembersInjector<MyNewsFlashFragment> {
  private final Provider<NewsFlashListPresenter> presenterProvider;

  private final Provider<StatisticsPresenter> mStatisticsPresenterProvider;

  public MyNewsFlashFragment_MembersInjector(Provider<NewsFlashListPresenter> presenterProvider,
      Provider<StatisticsPresenter> mStatisticsPresenterProvider) {
    this.presenterProvider = presenterProvider;
    this.mStatisticsPresenterProvider = mStatisticsPresenterProvider;
  }

  public static MembersInjector<MyNewsFlashFragment> create(
      Provider<NewsFlashListPresenter> presenterProvider,
      Provider<StatisticsPresenter> mStatisticsPresenterProvider) {
    return new MyNewsFlashFragment_MembersInjector(presenterProvider, mStatisticsPresenterProvider);
  }

  @Override
  public void injectMembers(MyNewsFlashFragment instance) {
    // Passing a MyNewsFlashFragment to a method that takes a NewsFlashFragment only compiles
    // because it is a subtype, so renaming these fields in NewsFlashFragment changes both
    // injectors.
    NewsFlashFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
    NewsFlashFragment_MembersInjector.injectMStatisticsPresenter(instance, mStatisticsPresenterProvider.get());
  }
}
