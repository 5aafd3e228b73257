/*
 * Adapts RetrofitModule.provideRetrofit to Dagger's Factory<Retrofit>, so that a component can get
 * a Retrofit when it needs one. The constructor and create() only store the module and the client
 * provider. Nothing is resolved before get(), which goes through the static provideRetrofit, so
 * every path uses the same null check.
 */
package com.zalbera.cycling.utils.injection.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Builds the default, unnamed Retrofit from the provided OkHttpClient. Each get() resolves the
 * client and calls the module again.
 */
public final class RetrofitModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final RetrofitModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public RetrofitModule_ProvideRetrofitFactory(
      RetrofitModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(module, okHttpClientProvider.get());
  }

  public static RetrofitModule_ProvideRetrofitFactory create(
      RetrofitModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new RetrofitModule_ProvideRetrofitFactory(module, okHttpClientProvider);
  }

  /**
   * If the module returns null, this throws a NullPointerException with the message below instead
   * of passing null on to whatever depends on the Retrofit.
   */
  public static Retrofit provideRetrofit(RetrofitModule instance, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNull(
        instance.provideRetrofit(okHttpClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
