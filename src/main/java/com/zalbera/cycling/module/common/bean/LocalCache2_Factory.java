/*
 * Dagger factory that builds a LocalCache2 from the Context its provider supplies.
 */
package com.zalbera.cycling.module.common.bean;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalCache2_Factory implements Factory<LocalCache2> {
  private final Provider<Context> contextProvider;

  public LocalCache2_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalCache2 get() {
    // Every call creates a new LocalCache2; nothing is cached here.
    return new LocalCache2(contextProvider.get());
  }

  public static LocalCache2_Factory create(Provider<Context> contextProvider) {
    return new LocalCache2_Factory(contextProvider);
  }

  /** Proxies {@link LocalCache2#LocalCache2(Context)}. */
  public static LocalCache2 newInstance(Context context) {
    // Takes the Context directly and skips the provider.
    return new LocalCache2(context);
  }
}
