/*
 * Creates NewsFlashModel objects for Dagger by holding providers for the API, the LocalCache2
 * cache and the FlashSpanUtil. Each get() pulls one value from every provider and passes them to
 * the model constructor. The static create and newInstance let other wiring code build the
 * factory, or the model itself, without going through a provider.
 */
package com.zalbera.cycling.module.newsflash.model;

import com.zalbera.cycling.module.common.bean.LocalCache2;
import com.zalbera.cycling.module.newsflash.ui.FlashSpanUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewsFlashModel_Factory implements Factory<NewsFlashModel> {
  private final Provider<NewsFlashApi> apiProvider;

  private final Provider<LocalCache2> cacheProvider;

  private final Provider<FlashSpanUtil> spanUtilProvider;

  public NewsFlashModel_Factory(Provider<NewsFlashApi> apiProvider,
      Provider<LocalCache2> cacheProvider, Provider<FlashSpanUtil> spanUtilProvider) {
    this.apiProvider = apiProvider;
    this.cacheProvider = cacheProvider;
    this.spanUtilProvider = spanUtilProvider;
  }

  @Override
  public NewsFlashModel get() {
    // The providers are asked again on every call, so whether two models share an API, cache or
    // span helper depends on how those providers are scoped, not on this factory.
    return newInstance(apiProvider.get(), cacheProvider.get(), spanUtilProvider.get());
  }

  public static NewsFlashModel_Factory create(Provider<NewsFlashApi> apiProvider,
      Provider<LocalCache2> cacheProvider, Provider<FlashSpanUtil> spanUtilProvider) {
    return new NewsFlashModel_Factory(apiProvider, cacheProvider, spanUtilProvider);
  }

  public static NewsFlashModel newInstance(NewsFlashApi api, LocalCache2 cache,
      FlashSpanUtil spanUtil) {
    return new NewsFlashModel(api, cache, spanUtil);
  }
}
