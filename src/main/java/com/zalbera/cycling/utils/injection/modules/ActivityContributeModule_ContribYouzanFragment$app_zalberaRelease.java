/*
 * Connects YouzanFragment to member injection: its class key maps to a subcomponent factory, and
 * the subcomponent it creates fills the fragment's fields using YouzanModule.
 */
package com.zalbera.cycling.utils.injection.modules;

import com.zalbera.cycling.module.youzan.YouzanFragment;
import com.zalbera.cycling.module.youzan.injection.YouzanModule;
import com.zalbera.cycling.utils.injection.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityContributeModule_ContribYouzanFragment$app_zalberaRelease.YouzanFragmentSubcomponent.class)
public abstract class ActivityContributeModule_ContribYouzanFragment$app_zalberaRelease {
  private ActivityContributeModule_ContribYouzanFragment$app_zalberaRelease() {}

  /**
   * The entry is looked up by the injected object's class, so a subclass of this fragment would
   * not match this key.
   */
  @Binds
  @IntoMap
  @ClassKey(YouzanFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(YouzanFragmentSubcomponent.Factory factory);

  /**
   * ActivityScope here limits any equally scoped binding in YouzanModule to a single fragment
   * instance's subcomponent.
   */
  @Subcomponent(modules = YouzanModule.class)
  @ActivityScope
  public interface YouzanFragmentSubcomponent extends AndroidInjector<YouzanFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<YouzanFragment> {}
  }
}
