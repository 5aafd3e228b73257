/*
 * Registers PersonNoticeListFragment for member injection through a class-keyed subcomponent
 * factory; its subcomponent lists no modules of its own.
 */
package com.zalbera.cycling.utils.injection.modules;

import com.zalbera.cycling.module.person.controller.PersonNoticeListFragment;
import com.zalbera.cycling.utils.injection.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityContributeModule_ContribPersonNoticeListFragment$app_zalberaRelease.PersonNoticeListFragmentSubcomponent.class)
public abstract class ActivityContributeModule_ContribPersonNoticeListFragment$app_zalberaRelease {
  private ActivityContributeModule_ContribPersonNoticeListFragment$app_zalberaRelease() {}

  @Binds
  @IntoMap
  @ClassKey(PersonNoticeListFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PersonNoticeListFragmentSubcomponent.Factory factory);

  /**
   * With no modules listed, the fragment's dependencies must come from the parent component or
   * from the fragment instance that the factory binds.
   */
  @Subcomponent
  @ActivityScope
  public interface PersonNoticeListFragmentSubcomponent extends AndroidInjector<PersonNoticeListFragment> {
    /**
     * A new subcomponent is created for each fragment passed to create, so nothing scoped here
     * survives past that fragment.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PersonNoticeListFragment> {}
  }
}
