/*
 * Supplies AccessTokenInterceptor by taking a UserInfo from its provider and passing it to
 * RetrofitModule.provideAccessTokenInterceptor, rejecting a null result.
 */
package com.zalbera.cycling.utils.injection.modules;

import com.zalbera.cycling.module.common.bean.UserInfo;
import com.zalbera.cycling.module.common.helper.AccessTokenInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RetrofitModule_ProvideAccessTokenInterceptorFactory implements Factory<AccessTokenInterceptor> {
  private final RetrofitModule module;

  /**
   * Holding a provider rather than a value means UserInfo is fetched on each get() call, not when
   * this factory is built.
   */
  private final Provider<UserInfo> userInfoProvider;

  public RetrofitModule_ProvideAccessTokenInterceptorFactory(RetrofitModule module,
      Provider<UserInfo> userInfoProvider) {
    this.module = module;
    this.userInfoProvider = userInfoProvider;
  }

  @Override
  public AccessTokenInterceptor get() {
    // Nothing is cached here: each call fetches UserInfo again and calls the module method again.
    return provideAccessTokenInterceptor(module, userInfoProvider.get());
  }

  public static RetrofitModule_ProvideAccessTokenInterceptorFactory create(RetrofitModule module,
      Provider<UserInfo> userInfoProvider) {
    return new RetrofitModule_ProvideAccessTokenInterceptorFactory(module, userInfoProvider);
  }

  /**
   * Static entry point that needs no factory instance; a null result throws NullPointerException
   * with the message below.
   */
  public static AccessTokenInterceptor provideAccessTokenInterceptor(RetrofitModule instance,
      UserInfo userInfo) {
    return Preconditions.checkNotNull(instance.provideAccessTokenInterceptor(userInfo), "Cannot return null from a non-@Nullable @Provides method");
  }
}
