/*
 * Sets the presenter and statistics presenter on a NewsFlashAccountActivity for Dagger. create()
 * stores one provider per dependency. injectMembers takes one value from each provider and writes
 * it through the matching static setter.
 */
package com.zalbera.cycling.module.newsflash.ui;

import com.zalbera.cycling.module.common.mvp.statistics.StatisticsPresenter;
import com.zalbera.cycling.module.newsflash.presenter.NewsFlashAccountPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewsFlashAccountActivity_MembersInjector implements MembersInjector<NewsFlashAccountActivity> {
  private final Provider<NewsFlashAccountPresenter> mPresenterProvider;

  private final Provider<StatisticsPresenter> mStatisticsPresenterProvider;

  public NewsFlashAccountActivity_MembersInjector(
      Provider<NewsFlashAccountPresenter> mPresenterProvider,
      Provider<StatisticsPresenter> mStatisticsPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mStatisticsPresenterProvider = mStatisticsPresenterProvider;
  }

  public static MembersInjector<NewsFlashAccountActivity> create(
      Provider<NewsFlashAccountPresenter> mPresenterProvider,
      Provider<StatisticsPresenter> mStatisticsPresenterProvider) {
    return new NewsFlashAccountActivity_MembersInjector(mPresenterProvider, mStatisticsPresenterProvider);
  }

  @Override
  public void injectMembers(NewsFlashAccountActivity instance) {
    // Each provider is asked for a value on every injectMembers call, so whether two activities
    // share a presenter depends only on how the provider is scoped.
    injectMPresenter(instance, mPresenterProvider.get());
    injectMStatisticsPresenter(instance, mStatisticsPresenterProvider.get());
  }

  /**
   * The setter assigns the field directly, so mPresenter must stay non-private in the activity for
   * this class to compile.
   */
  public static void injectMPresenter(NewsFlashAccountActivity instance,
      NewsFlashAccountPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  /**
   * The statistics presenter is assigned after the account presenter, so code run during injection
   * should not rely on the order of these two fields.
   */
  public static void injectMStatisticsPresenter(NewsFlashAccountActivity instance,
      StatisticsPresenter mStatisticsPresenter) {
    instance.mStatisticsPresenter = mStatisticsPresenter;
  }
}
