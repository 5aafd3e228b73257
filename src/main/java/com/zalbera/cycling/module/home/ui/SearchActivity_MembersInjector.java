/*
 * Injects a SearchIndexPresenter into a SearchActivity's package-visible field. The value is taken
 * from the provider on each injectMembers call, while the static method lets a caller set the
 * field directly with an instance it already has.
 */
package com.zalbera.cycling.module.home.ui;

import com.zalbera.cycling.module.information.mvp.SearchIndexPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
  private final Provider<SearchIndexPresenter> searchIndexPresenterProvider;

  public SearchActivity_MembersInjector(Provider<SearchIndexPresenter> searchIndexPresenterProvider) {
    this.searchIndexPresenterProvider = searchIndexPresenterProvider;
  }

  public static MembersInjector<SearchActivity> create(
      Provider<SearchIndexPresenter> searchIndexPresenterProvider) {
    return new SearchActivity_MembersInjector(searchIndexPresenterProvider);
  }

  @Override
  public void injectMembers(SearchActivity instance) {
    injectSearchIndexPresenter(instance, searchIndexPresenterProvider.get());
  }

  public static void injectSearchIndexPresenter(
      SearchActivity instance, SearchIndexPresenter searchIndexPresenter) {
    instance.searchIndexPresenter = searchIndexPresenter;
  }
}
