/*
 * Builds YouzanModel instances: get pulls a UserApi from its provider on each call and passes it
 * to the constructor, while newInstance does the same with a UserApi given directly.
 */
package com.zalbera.cycling.module.youzan;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class YouzanModel_Factory implements Factory<YouzanModel> {
  private final Provider<UserApi> userApiProvider;

  public YouzanModel_Factory(Provider<UserApi> userApiProvider) {
    this.userApiProvider = userApiProvider;
  }

  @Override
  public YouzanModel get() {
    return new YouzanModel(userApiProvider.get());
  }

  public static YouzanModel_Factory create(Provider<UserApi> userApiProvider) {
    return new YouzanModel_Factory(userApiProvider);
  }

  public static YouzanModel newInstance(UserApi userApi) {
    return new YouzanModel(userApi);
  }
}
