/*
 * Supplies QikeApi by passing a Retrofit instance to RetrofitModule.provideQikeService. get()
 * resolves the Retrofit provider on each call, so the service is built from whichever Retrofit
 * binding was handed to create. Which of the module's Retrofit instances that is gets decided
 * where the factory is wired, not here.
 */
package com.zalbera.cycling.utils.injection.modules;

import com.zalbera.cycling.retrofit.QikeApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitModule_ProvideQikeServiceFactory implements Factory<QikeApi> {
  private final RetrofitModule module;

  private final Provider<Retrofit> retrofitProvider;

  public RetrofitModule_ProvideQikeServiceFactory(
      RetrofitModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public QikeApi get() {
    // The factory keeps no service between calls, so each call asks the module again.
    return provideQikeService(module, retrofitProvider.get());
  }

  public static RetrofitModule_ProvideQikeServiceFactory create(
      RetrofitModule module, Provider<Retrofit> retrofitProvider) {
    return new RetrofitModule_ProvideQikeServiceFactory(module, retrofitProvider);
  }

  public static QikeApi provideQikeService(RetrofitModule instance, Retrofit retrofit) {
    // A null service from the module throws NullPointerException with this message instead of
    // being returned.
    return Preconditions.checkNotNull(
        instance.provideQikeService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
