/*
 * Supplies SearchApi by handing a Retrofit instance to RetrofitModule.provideSearchApi. The
 * Retrofit provider is resolved on each get(), so the API object inherits that instance's client
 * and settings. The static helper lets callers build the API directly from a module and a
 * Retrofit, with the same null check.
 */
package com.zalbera.cycling.utils.injection.modules;

import com.zalbera.cycling.module.information.model.SearchApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitModule_ProvideSearchApiFactory implements Factory<SearchApi> {
  private final RetrofitModule module;

  private final Provider<Retrofit> retrofitProvider;

  public RetrofitModule_ProvideSearchApiFactory(
      RetrofitModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SearchApi get() {
    // No caching here, so repeated get() calls produce repeated module calls.
    return provideSearchApi(module, retrofitProvider.get());
  }

  public static RetrofitModule_ProvideSearchApiFactory create(
      RetrofitModule module, Provider<Retrofit> retrofitProvider) {
    return new RetrofitModule_ProvideSearchApiFactory(module, retrofitProvider);
  }

  public static SearchApi provideSearchApi(RetrofitModule instance, Retrofit retrofit) {
    // A null from provideSearchApi throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideSearchApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
