/*
 * Supplies SearchPresenter instances for dependency injection, combining a view, a search model, a
 * news-flash model and RxUtils. The constructor stores the four providers unchanged. They are only
 * resolved inside get, which passes their results to the presenter constructor in the same order
 * on every call. create is the static route to a factory, while newInstance builds a presenter
 * directly from resolved objects without touching any provider.
 */
package com.zalbera.cycling.module.information.mvp;

import com.zalbera.cycling.module.information.model.SearchModel;
import com.zalbera.cycling.module.newsflash.model.NewsFlashModel;
import com.zalbera.cycling.utils.injection.RxUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchPresenter_Factory implements Factory<SearchPresenter> {
  private final Provider<SearchContract.MvpView> mvpViewProvider;

  private final Provider<SearchModel> searchModelProvider;

  private final Provider<NewsFlashModel> flashModelProvider;

  private final Provider<RxUtils> rxUtilsProvider;

  public SearchPresenter_Factory(
      Provider<SearchContract.MvpView> mvpViewProvider,
      Provider<SearchModel> searchModelProvider,
      Provider<NewsFlashModel> flashModelProvider,
      Provider<RxUtils> rxUtilsProvider) {
    this.mvpViewProvider = mvpViewProvider;
    this.searchModelProvider = searchModelProvider;
    this.flashModelProvider = flashModelProvider;
    this.rxUtilsProvider = rxUtilsProvider;
  }

  @Override
  public SearchPresenter get() {
    // Argument order must match the SearchPresenter constructor, with the news-flash model third,
    // between the search model and RxUtils.
    return new SearchPresenter(mvpViewProvider.get(), searchModelProvider.get(), flashModelProvider.get(), rxUtilsProvider.get());
  }

  public static SearchPresenter_Factory create(
      Provider<SearchContract.MvpView> mvpViewProvider,
      Provider<SearchModel> searchModelProvider,
      Provider<NewsFlashModel> flashModelProvider,
      Provider<RxUtils> rxUtilsProvider) {
    return new SearchPresenter_Factory(mvpViewProvider, searchModelProvider, flashModelProvider, rxUtilsProvider);
  }

  public static SearchPresenter newInstance(SearchContract.MvpView mvpView, SearchModel searchModel, NewsFlashModel flashModel, RxUtils rxUtils) {
    return new SearchPresenter(mvpView, searchModel, flashModel, rxUtils);
  }
}
