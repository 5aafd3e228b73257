/*
 * Injects the detail presenter and statistics presenter into a NewsFlashDetailActivity. create()
 * keeps one provider per dependency. Each injectMembers call pulls one value from both providers
 * and stores them through the two static setters. Those setters can also be called on their own
 * when the values are already at hand.
 */
package com.zalbera.cycling.module.newsflash.ui;

import com.zalbera.cycling.module.common.mvp.statistics.StatisticsPresenter;
import com.zalbera.cycling.module.newsflash.presenter.NewsFlashDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewsFlashDetailActivity_MembersInjector implements MembersInjector<NewsFlashDetailActivity> {
  private final Provider<NewsFlashDetailPresenter> presenterProvider;

  private final Provider<StatisticsPresenter> mStatisticsPresenterProvider;

  public NewsFlashDetailActivity_MembersInjector(Provider<NewsFlashDetailPresenter> presenterProvider,
      Provider<StatisticsPresenter> mStatisticsPresenterProvider) {
    this.presenterProvider = presenterProvider;
    this.mStatisticsPresenterProvider = mStatisticsPresenterProvider;
  }

  public static MembersInjector<NewsFlashDetailActivity> create(
      Provider<NewsFlashDetailPresenter> presenterProvider,
      Provider<StatisticsPresenter> mStatisticsPresenterProvider) {
    return new NewsFlashDetailActivity_MembersInjector(presenterProvider, mStatisticsPresenterProvider);
  }

  @Override
  public void injectMembers(NewsFlashDetailActivity instance) {
    // The activity's field is named presenter, not mPresenter, and this setter name follows the
    // field, so renaming the field changes this call.
    injectPresenter(instance, presenterProvider.get());
    injectMStatisticsPresenter(instance, mStatisticsPresenterProvider.get());
  }

  /**
   * Writes the field straight onto the activity, so the field must be reachable from this package.
   */
  public static void injectPresenter(NewsFlashDetailActivity instance,
      NewsFlashDetailPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectMStatisticsPresenter(NewsFlashDetailActivity instance,
      StatisticsPresenter mStatisticsPresenter) {
    // As with the presenter, any earlier value in the field is overwritten without a check.
    instance.mStatisticsPresenter = mStatisticsPresenter;
  }
}
