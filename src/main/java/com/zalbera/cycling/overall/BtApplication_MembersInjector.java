/*
 * Fills BtApplication's injected members from three providers. injectMembers takes one value from
 * each provider. It assigns the user info and the dispatcher fields, then calls the application's
 * initOkHttpUtils method with the client. The static inject methods write package-private fields
 * and call a package-private method directly, so this class must stay in the same package. They
 * can also be called on their own, for example in tests.
 */
package com.zalbera.cycling.overall;

import com.zalbera.cycling.module.common.bean.UserInfo;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class BtApplication_MembersInjector implements MembersInjector<BtApplication> {
  private final Provider<UserInfo> userInfoProvider;

  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public BtApplication_MembersInjector(
      Provider<UserInfo> userInfoProvider,
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.userInfoProvider = userInfoProvider;
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  public static MembersInjector<BtApplication> create(
      Provider<UserInfo> userInfoProvider,
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new BtApplication_MembersInjector(
        userInfoProvider, dispatchingAndroidInjectorProvider, okHttpClientProvider);
  }

  @Override
  public void injectMembers(BtApplication instance) {
    // Each provider's get is called exactly once per injectMembers call, and in this order, so the
    // field injections finish before the method injection runs.
    injectUserInfo(instance, userInfoProvider.get());
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    injectInitOkHttpUtils(instance, okHttpClientProvider.get());
  }

  public static void injectUserInfo(BtApplication instance, UserInfo userInfo) {
    instance.userInfo = userInfo;
  }

  public static void injectDispatchingAndroidInjector(
      BtApplication instance, DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }

  public static void injectInitOkHttpUtils(BtApplication instance, OkHttpClient okHttpClient) {
    // Calls the method instead of setting a field, so handing the client to OkHttpUtils happens as
    // a side effect of injection.
    instance.initOkHttpUtils(okHttpClient);
  }
}
