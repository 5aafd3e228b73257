/*
 * Injects the list presenter and statistics presenter into a NewsFlashFragment for Dagger.
 * injectMembers asks each stored provider for one value and assigns it through a static setter.
 * MyNewsFlashFragment_MembersInjector calls these same setters, so the setters serve both fragment
 * types.
 */
package com.zalbera.cycling.module.newsflash.ui;

import com.zalbera.cycling.module.common.mvp.statistics.StatisticsPresenter;
import com.zalbera.cycling.module.newsflash.presenter.NewsFlashListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewsFlashFragment_MembersInjector implements MembersInjector<NewsFlashFragment> {
  private final Provider<NewsFlashListPresenter> presenterProvider;

  private final Provider<StatisticsPresenter> mStatisticsPresenterProvider;

  public NewsFlashFragment_MembersInjector(Provider<NewsFlashListPresenter> presenterProvider,
      Provider<StatisticsPresenter> mStatisticsPresenterProvider) {
    this.presenterProvider = presenterProvider;
    this.mStatisticsPresenterProvider = mStatisticsPresenterProvider;
  }

  public static MembersInjector<NewsFlashFragment> create(
      Provider<NewsFlashListPresenter> presenterProvider,
      Provider<StatisticsPresenter> mStatisticsPresenterProvider) {
    return new NewsFlashFragment_MembersInjector(presenterProvider, mStatisticsPresenterProvider);
  }

  @Override
  public void injectMembers(NewsFlashFragment instance) {
    // The presenter is set before the statistics presenter, and both come from providers called
    // once per injection.
    injectPresenter(instance, presenterProvider.get());
    injectMStatisticsPresenter(instance, mStatisticsPresenterProvider.get());
  }

  /**
   * Public and static so the subtype injector can reuse it, so changing its name or signature also
   * breaks MyNewsFlashFragment_MembersInjector.
   */
  public static void injectPresenter(NewsFlashFragment instance,
      NewsFlashListPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectMStatisticsPresenter(NewsFlashFragment instance,
      StatisticsPresenter mStatisticsPresenter) {
    // The field is assigned directly, so it must stay visible outside the fragment class.
    instance.mStatisticsPresenter = mStatisticsPresenter;
  }
}
