/*
 * Supplies ColumnApi by taking a Retrofit from its provider and passing it to
 * RetrofitModule.provideColumnApi, refusing a null result.
 */
package com.zalbera.cycling.utils.injection.modules;

import com.zalbera.cycling.module.information.model.ColumnApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitModule_ProvideColumnApiFactory implements Factory<ColumnApi> {
  private final RetrofitModule module;

  /**
   * The provider defers getting Retrofit until get() runs.
   */
  private final Provider<Retrofit> retrofitProvider;

  public RetrofitModule_ProvideColumnApiFactory(RetrofitModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ColumnApi get() {
    // Each call asks the provider for Retrofit and calls the module method again, with no caching
    // in this class.
    return provideColumnApi(module, retrofitProvider.get());
  }

  public static RetrofitModule_ProvideColumnApiFactory create(RetrofitModule module,
      Provider<Retrofit> retrofitProvider) {
    return new RetrofitModule_ProvideColumnApiFactory(module, retrofitProvider);
  }

  /**
   * Callable without a factory instance; if the module method returns null, checkNotNull throws
   * NullPointerException with this message.
   */
  public static ColumnApi provideColumnApi(RetrofitModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideColumnApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
