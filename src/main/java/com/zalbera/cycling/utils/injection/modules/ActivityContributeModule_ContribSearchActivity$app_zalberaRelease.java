/*
 * Lets SearchActivity be injected: the activity's class key maps to a subcomponent factory, and
 * each subcomponent built from it draws on SearchActivityModule and the parent's bindings.
 */
package com.zalbera.cycling.utils.injection.modules;

import com.zalbera.cycling.module.home.injection.SearchActivityModule;
import com.zalbera.cycling.module.home.ui.SearchActivity;
import com.zalbera.cycling.utils.injection.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityContributeModule_ContribSearchActivity$app_zalberaRelease.SearchActivitySubcomponent.class)
public abstract class ActivityContributeModule_ContribSearchActivity$app_zalberaRelease {
  private ActivityContributeModule_ContribSearchActivity$app_zalberaRelease() {}

  /**
   * The factory is bound as AndroidInjector.Factory, keyed by SearchActivity.class, so lookup by
   * the activity's class finds it.
   */
  @Binds
  @IntoMap
  @ClassKey(SearchActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SearchActivitySubcomponent.Factory factory);

  /**
   * One subcomponent per injected activity; scoped bindings from SearchActivityModule are shared
   * only within it.
   */
  @Subcomponent(modules = SearchActivityModule.class)
  @ActivityScope
  public interface SearchActivitySubcomponent extends AndroidInjector<SearchActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SearchActivity> {}
  }
}
