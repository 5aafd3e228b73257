/*
 * Registers ColumnMyFollowFragment for member injection: its class key maps to a subcomponent
 * factory, and each subcomponent it builds combines ColumnMyFollowModule with the parent's
 * bindings to inject one fragment.
 */
package com.zalbera.cycling.utils.injection.modules;

import com.zalbera.cycling.module.information.controller.ColumnMyFollowFragment;
import com.zalbera.cycling.module.information.injection.ColumnMyFollowModule;
import com.zalbera.cycling.utils.injection.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declaring the subcomponent here makes it a child of the installing component, so it inherits
 * that component's bindings.
 */
@dagger.Module(subcomponents = ActivityContributeModule_ContributeColumnMyFollowFragmentInjector$app_zalberaRelease.ColumnMyFollowFragmentSubcomponent.class)
public abstract class ActivityContributeModule_ContributeColumnMyFollowFragmentInjector$app_zalberaRelease {
  private ActivityContributeModule_ContributeColumnMyFollowFragmentInjector$app_zalberaRelease() {}

  @Binds
  @IntoMap
  @ClassKey(ColumnMyFollowFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ColumnMyFollowFragmentSubcomponent.Factory factory);

  /**
   * ActivityScope ties scoped bindings from ColumnMyFollowModule to one subcomponent, which means
   * one fragment instance.
   */
  @Subcomponent(modules = ColumnMyFollowModule.class)
  @ActivityScope
  public interface ColumnMyFollowFragmentSubcomponent extends AndroidInjector<ColumnMyFollowFragment> {
    /**
     * The fragment passed to create is bound inside the subcomponent.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ColumnMyFollowFragment> {}
  }
}
