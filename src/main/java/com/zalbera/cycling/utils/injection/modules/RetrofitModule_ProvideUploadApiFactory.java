/*
 * Supplies UploadApi by passing a Retrofit instance to RetrofitModule.provideUploadApi. get()
 * resolves the Retrofit provider each time and forwards it, together with the module, to the
 * static helper. The helper rejects a null result, so consumers never receive a missing UploadApi.
 */
package com.zalbera.cycling.utils.injection.modules;

import com.zalbera.cycling.module.common.model.UploadApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitModule_ProvideUploadApiFactory implements Factory<UploadApi> {
  private final RetrofitModule module;

  private final Provider<Retrofit> retrofitProvider;

  public RetrofitModule_ProvideUploadApiFactory(
      RetrofitModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UploadApi get() {
    // No caching happens here; every call reaches the module method again.
    return provideUploadApi(module, retrofitProvider.get());
  }

  public static RetrofitModule_ProvideUploadApiFactory create(
      RetrofitModule module, Provider<Retrofit> retrofitProvider) {
    return new RetrofitModule_ProvideUploadApiFactory(module, retrofitProvider);
  }

  public static UploadApi provideUploadApi(RetrofitModule instance, Retrofit retrofit) {
    // A null from provideUploadApi throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideUploadApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
