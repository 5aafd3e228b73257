/*
 * Supplies an OkHttpClient to the dependency graph by delegating to
 * RetrofitModule.provideOkHttpClient. Each get() call takes a Context and an
 * AccessTokenInterceptor from the two providers at that moment. It passes them, with the module,
 * to the static helper, which rejects a null result. The factory keeps no client of its own, so it
 * builds a new one on every call unless the graph caches it.
 */
package com.zalbera.cycling.utils.injection.modules;

import android.content.Context;

import com.zalbera.cycling.module.common.helper.AccessTokenInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class RetrofitModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final RetrofitModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AccessTokenInterceptor> accessTokenInterceptorProvider;

  public RetrofitModule_ProvideOkHttpClientFactory(
      RetrofitModule module,
      Provider<Context> contextProvider,
      Provider<AccessTokenInterceptor> accessTokenInterceptorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.accessTokenInterceptorProvider = accessTokenInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Both providers are resolved on every call, so the client always gets whatever Context and
    // interceptor the graph currently binds.
    return provideOkHttpClient(module, contextProvider.get(), accessTokenInterceptorProvider.get());
  }

  public static RetrofitModule_ProvideOkHttpClientFactory create(
      RetrofitModule module,
      Provider<Context> contextProvider,
      Provider<AccessTokenInterceptor> accessTokenInterceptorProvider) {
    return new RetrofitModule_ProvideOkHttpClientFactory(
        module, contextProvider, accessTokenInterceptorProvider);
  }

  /**
   * Static, so the module method can be invoked without a factory instance; the same null check
   * applies on both paths.
   */
  public static OkHttpClient provideOkHttpClient(
      RetrofitModule instance,
      Context context,
      AccessTokenInterceptor accessTokenInterceptor) {
    // A null from the module method throws NullPointerException with this message, so null never
    // reaches code that uses the client.
    return Preconditions.checkNotNull(
        instance.provideOkHttpClient(context, accessTokenInterceptor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
