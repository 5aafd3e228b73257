/*
 * Builds SearchIndexPresenter instances for dependency injection from three providers: the view,
 * the search model and RxUtils. The constructor stores the providers unchanged. get resolves all
 * three each time it is called, so each call builds a new presenter from whatever the providers
 * return at that moment. create wraps the providers in a factory, and newInstance builds a
 * presenter directly from objects already in hand, without using any provider.
 */
package com.zalbera.cycling.module.information.mvp;

import com.zalbera.cycling.module.information.model.SearchModel;
import com.zalbera.cycling.utils.injection.RxUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchIndexPresenter_Factory implements Factory<SearchIndexPresenter> {
  private final Provider<SearchIndexContract.MvpView> mvpViewProvider;

  private final Provider<SearchModel> searchModelProvider;

  private final Provider<RxUtils> rxUtilsProvider;

  public SearchIndexPresenter_Factory(
      Provider<SearchIndexContract.MvpView> mvpViewProvider,
      Provider<SearchModel> searchModelProvider,
      Provider<RxUtils> rxUtilsProvider) {
    this.mvpViewProvider = mvpViewProvider;
    this.searchModelProvider = searchModelProvider;
    this.rxUtilsProvider = rxUtilsProvider;
  }

  @Override
  public SearchIndexPresenter get() {
    // Providers are read here rather than in the constructor, so no dependency is fetched until a
    // presenter is actually requested.
    return new SearchIndexPresenter(mvpViewProvider.get(), searchModelProvider.get(), rxUtilsProvider.get());
  }

  public static SearchIndexPresenter_Factory create(
      Provider<SearchIndexContract.MvpView> mvpViewProvider,
      Provider<SearchModel> searchModelProvider,
      Provider<RxUtils> rxUtilsProvider) {
    return new SearchIndexPresenter_Factory(mvpViewProvider, searchModelProvider, rxUtilsProvider);
  }

  public static SearchIndexPresenter newInstance(SearchIndexContract.MvpView mvpView, SearchModel searchModel, RxUtils rxUtils) {
    return new SearchIndexPresenter(mvpView, searchModel, rxUtils);
  }
}
