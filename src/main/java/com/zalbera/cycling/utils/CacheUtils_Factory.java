/*
 * Dagger factory for CacheUtils: get builds a new instance from whatever Context the provider
 * yields on each call, and newInstance builds one directly from a given context.
 */
package com.zalbera.cycling.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CacheUtils_Factory implements Factory<CacheUtils> {
  private final Provider<Context> contextProvider;

  public CacheUtils_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CacheUtils get() {
    return new CacheUtils(contextProvider.get());
  }

  public static CacheUtils_Factory create(Provider<Context> contextProvider) {
    return new CacheUtils_Factory(contextProvider);
  }

  public static CacheUtils newInstance(Context context) {
    return new CacheUtils(context);
  }
}
