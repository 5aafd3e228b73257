/*
 * Makes MainActivity injectable via a class-keyed subcomponent factory whose subcomponent declares
 * no modules.
 */
package com.zalbera.cycling.utils.injection.modules;

import com.zalbera.cycling.module.home.ui.MainActivity;
import com.zalbera.cycling.utils.injection.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityContributeModule_ContributeMainActivityInjector$app_zalberaRelease.MainActivitySubcomponent.class)
public abstract class ActivityContributeModule_ContributeMainActivityInjector$app_zalberaRelease {
  private ActivityContributeModule_ContributeMainActivityInjector$app_zalberaRelease() {}

  /**
   * Keyed by MainActivity.class, so a dispatching injector finds this factory by the activity's
   * runtime class.
   */
  @Binds
  @IntoMap
  @ClassKey(MainActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MainActivitySubcomponent.Factory factory);

  /**
   * No modules here: every dependency MainActivity needs must come from the parent component, or
   * from the activity bound by create.
   */
  @Subcomponent
  @ActivityScope
  public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MainActivity> {}
  }
}
