/*
 * Fills the two injected fields of a YouzanFragment from providers. injectMembers asks each
 * provider for an instance and assigns it straight onto the fragment, presenter first and
 * statistics second. The static inject methods let each field be set on its own without providers.
 */
package com.zalbera.cycling.module.youzan;

import com.zalbera.cycling.module.common.mvp.statistics.StatisticsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class YouzanFragment_MembersInjector implements MembersInjector<YouzanFragment> {
  private final Provider<YouzanPresenter> mPresenterProvider;

  private final Provider<StatisticsPresenter> mStatisticsProvider;

  public YouzanFragment_MembersInjector(Provider<YouzanPresenter> mPresenterProvider,
      Provider<StatisticsPresenter> mStatisticsProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mStatisticsProvider = mStatisticsProvider;
  }

  public static MembersInjector<YouzanFragment> create(Provider<YouzanPresenter> mPresenterProvider,
      Provider<StatisticsPresenter> mStatisticsProvider) {
    return new YouzanFragment_MembersInjector(mPresenterProvider, mStatisticsProvider);
  }

  @Override
  public void injectMembers(YouzanFragment instance) {
    // Each call to injectMembers calls get on both providers again, so whether fragments share
    // instances depends on how the providers are scoped.
    injectMPresenter(instance, mPresenterProvider.get());
    injectMStatistics(instance, mStatisticsProvider.get());
  }

  public static void injectMPresenter(YouzanFragment instance, YouzanPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectMStatistics(YouzanFragment instance, StatisticsPresenter mStatistics) {
    instance.mStatistics = mStatistics;
  }
}
