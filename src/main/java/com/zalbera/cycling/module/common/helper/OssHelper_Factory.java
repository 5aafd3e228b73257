/*
 * Dagger factory for OssHelper: get builds a new instance from the provider's current Context on
 * every call, while newInstance builds one from a Context passed in directly.
 */
package com.zalbera.cycling.module.common.helper;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OssHelper_Factory implements Factory<OssHelper> {
  private final Provider<Context> contextProvider;

  public OssHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OssHelper get() {
    return new OssHelper(contextProvider.get());
  }

  public static OssHelper_Factory create(Provider<Context> contextProvider) {
    return new OssHelper_Factory(contextProvider);
  }

  public static OssHelper newInstance(Context context) {
    return new OssHelper(context);
  }
}
