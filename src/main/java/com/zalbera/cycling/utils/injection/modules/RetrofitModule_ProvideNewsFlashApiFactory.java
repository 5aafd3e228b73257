/*
 * Supplies NewsFlashApi by taking a Retrofit from its provider and handing it to
 * RetrofitModule.provideNewsFlashApi, refusing a null result.
 */
package com.zalbera.cycling.utils.injection.modules;

import com.zalbera.cycling.module.newsflash.model.NewsFlashApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitModule_ProvideNewsFlashApiFactory implements Factory<NewsFlashApi> {
  private final RetrofitModule module;

  /**
   * Retrofit is obtained lazily through this provider at each get() call, not when the factory is
   * constructed.
   */
  private final Provider<Retrofit> retrofitProvider;

  public RetrofitModule_ProvideNewsFlashApiFactory(RetrofitModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public NewsFlashApi get() {
    // No caching here: every call repeats the provider lookup and the module call.
    return provideNewsFlashApi(module, retrofitProvider.get());
  }

  public static RetrofitModule_ProvideNewsFlashApiFactory create(RetrofitModule module,
      Provider<Retrofit> retrofitProvider) {
    return new RetrofitModule_ProvideNewsFlashApiFactory(module, retrofitProvider);
  }

  /**
   * Static path that needs no factory instance; a null from provideNewsFlashApi throws
   * NullPointerException with the message below.
   */
  public static NewsFlashApi provideNewsFlashApi(RetrofitModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideNewsFlashApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
