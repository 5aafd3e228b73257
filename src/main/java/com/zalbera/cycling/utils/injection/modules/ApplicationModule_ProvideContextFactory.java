/*
 * Adapts ApplicationModule.provideContext to Dagger's Factory<Context>, so that a component can
 * get a Context when it needs one. The constructor and create() only store the module and the
 * application provider. Nothing is resolved before get(), which goes through the static
 * provideContext, so every path uses the same null check.
 */
package com.zalbera.cycling.utils.injection.modules;

import android.content.Context;

import com.zalbera.cycling.overall.BtApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the application as the Context. Each get() resolves the application and calls the
 * module again.
 */
public final class ApplicationModule_ProvideContextFactory implements Factory<Context> {
  private final ApplicationModule module;

  private final Provider<BtApplication> applicationProvider;

  public ApplicationModule_ProvideContextFactory(
      ApplicationModule module, Provider<BtApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    return provideContext(module, applicationProvider.get());
  }

  public static ApplicationModule_ProvideContextFactory create(
      ApplicationModule module, Provider<BtApplication> applicationProvider) {
    return new ApplicationModule_ProvideContextFactory(module, applicationProvider);
  }

  /**
   * If the module returns null, this throws a NullPointerException with the message below instead
   * of passing null on to whatever depends on the Context.
   */
  public static Context provideContext(ApplicationModule instance, BtApplication application) {
    return Preconditions.checkNotNull(
        instance.provideContext(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
