/*
 * Makes NewsFlashDetailActivity injectable: its class key leads to a subcomponent factory, and
 * each subcomponent built from it uses NewsFlashDetailModule plus its parent's bindings to inject
 * one activity.
 */
package com.zalbera.cycling.utils.injection.modules;

import com.zalbera.cycling.module.newsflash.injection.NewsFlashDetailModule;
import com.zalbera.cycling.module.newsflash.ui.NewsFlashDetailActivity;
import com.zalbera.cycling.utils.injection.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * The subcomponents attribute ties the subcomponent to the installing component, without which the
 * factory below could not be bound.
 */
@dagger.Module(subcomponents = ActivityContributeModule_ContribNewsFlashDetailActivity$app_zalberaRelease.NewsFlashDetailActivitySubcomponent.class)
public abstract class ActivityContributeModule_ContribNewsFlashDetailActivity$app_zalberaRelease {
  private ActivityContributeModule_ContribNewsFlashDetailActivity$app_zalberaRelease() {}

  @Binds
  @IntoMap
  @ClassKey(NewsFlashDetailActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(NewsFlashDetailActivitySubcomponent.Factory factory);

  /**
   * ActivityScope scopes this subcomponent, so any binding in NewsFlashDetailModule with the same
   * scope is shared for one activity instance only.
   */
  @Subcomponent(modules = NewsFlashDetailModule.class)
  @ActivityScope
  public interface NewsFlashDetailActivitySubcomponent extends AndroidInjector<NewsFlashDetailActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<NewsFlashDetailActivity> {}
  }
}
