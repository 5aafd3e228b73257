/*
 * Lets NewsFlashFragment receive injection: its class key maps to a factory, and the factory's
 * subcomponent uses NewsFlashModule and the parent's bindings to fill the fragment's fields.
 */
package com.zalbera.cycling.utils.injection.modules;

import com.zalbera.cycling.module.newsflash.injection.NewsFlashModule;
import com.zalbera.cycling.module.newsflash.ui.NewsFlashFragment;
import com.zalbera.cycling.utils.injection.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityContributeModule_ContributeNewsFlashFragmentInjector$app_zalberaRelease.NewsFlashFragmentSubcomponent.class)
public abstract class ActivityContributeModule_ContributeNewsFlashFragmentInjector$app_zalberaRelease {
  private ActivityContributeModule_ContributeNewsFlashFragmentInjector$app_zalberaRelease() {}

  /**
   * Only one module may bind NewsFlashFragment.class in this map, since duplicate keys are
   * rejected.
   */
  @Binds
  @IntoMap
  @ClassKey(NewsFlashFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(NewsFlashFragmentSubcomponent.Factory factory);

  @Subcomponent(modules = NewsFlashModule.class)
  @ActivityScope
  public interface NewsFlashFragmentSubcomponent extends AndroidInjector<NewsFlashFragment> {
    /**
     * create binds the fragment itself, so NewsFlashModule can take it as a dependency.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<NewsFlashFragment> {}
  }
}
