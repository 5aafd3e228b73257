/*
 * Dagger-style factory that builds RxUtils from a Context provider and a LifecycleOwner provider.
 */
package com.zalbera.cycling.utils.injection;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RxUtils_Factory implements Factory<RxUtils> {
    private final Provider<Context> contextProvider;

    private final Provider<LifecycleOwner> lifecycleOwnerProvider;

    public RxUtils_Factory(Provider<Context> contextProvider, Provider<LifecycleOwner> lifecycleOwnerProvider) {
        this.contextProvider = contextProvider;
        this.lifecycleOwnerProvider = lifecycleOwnerProvider;
    }

    @Override
    public RxUtils get() {
        // Both providers are read on every call, and each call makes a new RxUtils that registers
        // itself on that owner's lifecycle.
        return new RxUtils(contextProvider.get(), lifecycleOwnerProvider.get());
    }

    public static RxUtils_Factory create(Provider<Context> contextProvider, Provider<LifecycleOwner> lifecycleOwnerProvider) {
        return new RxUtils_Factory(contextProvider, lifecycleOwnerProvider);
    }

    /**
     * Builds straight from the given values, without going through any provider.
     */
    public static RxUtils newInstance(Context context, LifecycleOwner lifecycleOwner) {
        return new RxUtils(context, lifecycleOwner);
    }
}
