/*
 * Builds SearchModel objects for Dagger from four providers, which supply SearchApi, CacheUtils,
 * Context and FlashSpanUtil.
 */
package com.zalbera.cycling.module.information.model;

import android.content.Context;

import com.zalbera.cycling.module.newsflash.ui.FlashSpanUtil;
import com.zalbera.cycling.utils.CacheUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchModel_Factory implements Factory<SearchModel> {
  private final Provider<SearchApi> searchApiProvider;

  private final Provider<CacheUtils> cacheUtilsProvider;

  private final Provider<Context> contextProvider;

  private final Provider<FlashSpanUtil> spanUtilProvider;

  public SearchModel_Factory(Provider<SearchApi> searchApiProvider,
      Provider<CacheUtils> cacheUtilsProvider,
      Provider<Context> contextProvider,
      Provider<FlashSpanUtil> spanUtilProvider) {
    this.searchApiProvider = searchApiProvider;
    this.cacheUtilsProvider = cacheUtilsProvider;
    this.contextProvider = contextProvider;
    this.spanUtilProvider = spanUtilProvider;
  }

  /**
   * Each call asks every provider for a value again, in the constructor's argument order, so
   * whether these dependencies are shared depends on how the providers are scoped.
   */
  @Override
  public SearchModel get() {
    return new SearchModel(
        searchApiProvider.get(), cacheUtilsProvider.get(), contextProvider.get(), spanUtilProvider.get());
  }

  public static SearchModel_Factory create(
      Provider<SearchApi> searchApiProvider,
      Provider<CacheUtils> cacheUtilsProvider,
      Provider<Context> contextProvider,
      Provider<FlashSpanUtil> spanUtilProvider) {
    return new SearchModel_Factory(
        searchApiProvider, cacheUtilsProvider, contextProvider, spanUtilProvider);
  }

  /**
   * Builds a model straight from ready values without going through any provider.
   */
  public static SearchModel newInstance(
      SearchApi searchApi, CacheUtils cacheUtils, Context context, FlashSpanUtil spanUtil) {
    return new SearchModel(searchApi, cacheUtils, context, spanUtil);
  }
}
