/*
 * Registers NewsFlashAccountActivity for member injection: its class key maps to a subcomponent
 * factory, and each create call yields a fresh subcomponent built with NewsFlashAccountModule that
 * injects that one activity.
 */
package com.zalbera.cycling.utils.injection.modules;

import com.zalbera.cycling.module.newsflash.injection.NewsFlashAccountModule;
import com.zalbera.cycling.module.newsflash.ui.NewsFlashAccountActivity;
import com.zalbera.cycling.utils.injection.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityContributeModule_ContribNewsFlashAccountActivity$app_zalberaRelease.NewsFlashAccountActivitySubcomponent.class)
public abstract class ActivityContributeModule_ContribNewsFlashAccountActivity$app_zalberaRelease {
  /**
   * The private constructor keeps this abstract class from being instantiated; it is read only for
   * its annotations.
   */
  private ActivityContributeModule_ContribNewsFlashAccountActivity$app_zalberaRelease() {}

  @Binds
  @IntoMap
  @ClassKey(NewsFlashAccountActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(NewsFlashAccountActivitySubcomponent.Factory factory);

  /**
   * Bindings scoped with ActivityScope here live as long as one subcomponent, which means one per
   * injected activity instance.
   */
  @Subcomponent(modules = NewsFlashAccountModule.class)
  @ActivityScope
  public interface NewsFlashAccountActivitySubcomponent extends AndroidInjector<NewsFlashAccountActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<NewsFlashAccountActivity> {}
  }
}
