/*
 * Creates FlashSpanUtil objects for Dagger: get() asks the stored Context provider for a Context
 * on each call and passes it to the constructor, and newInstance() does the same for a caller that
 * already holds a Context.
 */
package com.zalbera.cycling.module.newsflash.ui;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FlashSpanUtil_Factory implements Factory<FlashSpanUtil> {
  private final Provider<Context> contextProvider;

  public FlashSpanUtil_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FlashSpanUtil get() {
    // A new FlashSpanUtil is built on every call, so this factory never caches or shares an
    // instance itself.
    return new FlashSpanUtil(contextProvider.get());
  }

  public static FlashSpanUtil_Factory create(Provider<Context> contextProvider) {
    return new FlashSpanUtil_Factory(contextProvider);
  }

  public static FlashSpanUtil newInstance(Context context) {
    return new FlashSpanUtil(context);
  }
}
