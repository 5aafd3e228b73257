/*
 * Provides member injection for SearchFragment by mapping its class to a subcomponent factory
 * whose subcomponent is built with SearchFragmentModule.
 */
package com.zalbera.cycling.utils.injection.modules;

import com.zalbera.cycling.module.home.injection.SearchFragmentModule;
import com.zalbera.cycling.module.home.ui.SearchFragment;
import com.zalbera.cycling.utils.injection.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityContributeModule_ContribSearchFragment$app_zalberaRelease.SearchFragmentSubcomponent.class)
public abstract class ActivityContributeModule_ContribSearchFragment$app_zalberaRelease {
  private ActivityContributeModule_ContribSearchFragment$app_zalberaRelease() {}

  /**
   * Adding a second entry for SearchFragment.class in another module would break the graph, since
   * map keys must be unique.
   */
  @Binds
  @IntoMap
  @ClassKey(SearchFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SearchFragmentSubcomponent.Factory factory);

  @Subcomponent(modules = SearchFragmentModule.class)
  @ActivityScope
  public interface SearchFragmentSubcomponent extends AndroidInjector<SearchFragment> {
    /**
     * create binds the fragment being injected, making it available to SearchFragmentModule's
     * bindings.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SearchFragment> {}
  }
}
