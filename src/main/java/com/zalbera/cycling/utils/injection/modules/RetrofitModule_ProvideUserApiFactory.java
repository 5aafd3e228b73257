/*
 * Supplies UserApi by passing a Retrofit instance to RetrofitModule.provideUserApi. Each get()
 * resolves the Retrofit provider and delegates to the static helper, which checks for null. Which
 * Retrofit binding feeds it is fixed when create is called.
 */
package com.zalbera.cycling.utils.injection.modules;

import com.zalbera.cycling.module.youzan.UserApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitModule_ProvideUserApiFactory implements Factory<UserApi> {
  private final RetrofitModule module;

  private final Provider<Retrofit> retrofitProvider;

  public RetrofitModule_ProvideUserApiFactory(
      RetrofitModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UserApi get() {
    // Resolving the provider here means the API is always built from the current Retrofit binding.
    return provideUserApi(module, retrofitProvider.get());
  }

  public static RetrofitModule_ProvideUserApiFactory create(
      RetrofitModule module, Provider<Retrofit> retrofitProvider) {
    return new RetrofitModule_ProvideUserApiFactory(module, retrofitProvider);
  }

  public static UserApi provideUserApi(RetrofitModule instance, Retrofit retrofit) {
    // A null from provideUserApi throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideUserApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
