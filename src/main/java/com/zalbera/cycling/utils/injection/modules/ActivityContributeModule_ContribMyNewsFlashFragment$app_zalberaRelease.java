/*
 * Lets MyNewsFlashFragment receive member injection: its class key maps to a factory that builds a
 * subcomponent per fragment instance, and that subcomponent fills the fragment's injected fields
 * using MyNewsFlashModule.
 */
package com.zalbera.cycling.utils.injection.modules;

import com.zalbera.cycling.module.newsflash.injection.MyNewsFlashModule;
import com.zalbera.cycling.module.newsflash.ui.MyNewsFlashFragment;
import com.zalbera.cycling.utils.injection.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Listing the subcomponent here makes it a child of whichever component installs this module, so
 * it can use that parent's bindings.
 */
@dagger.Module(subcomponents = ActivityContributeModule_ContribMyNewsFlashFragment$app_zalberaRelease.MyNewsFlashFragmentSubcomponent.class)
public abstract class ActivityContributeModule_ContribMyNewsFlashFragment$app_zalberaRelease {
  private ActivityContributeModule_ContribMyNewsFlashFragment$app_zalberaRelease() {}

  /**
   * Map keys must be unique, so no other module may bind MyNewsFlashFragment.class into this map
   * as well.
   */
  @Binds
  @IntoMap
  @ClassKey(MyNewsFlashFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MyNewsFlashFragmentSubcomponent.Factory factory);

  @Subcomponent(modules = MyNewsFlashModule.class)
  @ActivityScope
  public interface MyNewsFlashFragmentSubcomponent extends AndroidInjector<MyNewsFlashFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MyNewsFlashFragment> {}
  }
}
