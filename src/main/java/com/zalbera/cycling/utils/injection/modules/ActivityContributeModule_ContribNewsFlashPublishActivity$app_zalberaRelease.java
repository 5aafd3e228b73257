/*
 * Enables member injection for NewsFlashPublishActivity: a class-keyed map entry points to a
 * subcomponent factory, and the subcomponent it creates uses NewsFlashPublishModule to fill the
 * activity's fields.
 */
package com.zalbera.cycling.utils.injection.modules;

import com.zalbera.cycling.module.newsflash.injection.NewsFlashPublishModule;
import com.zalbera.cycling.module.newsflash.ui.NewsFlashPublishActivity;
import com.zalbera.cycling.utils.injection.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityContributeModule_ContribNewsFlashPublishActivity$app_zalberaRelease.NewsFlashPublishActivitySubcomponent.class)
public abstract class ActivityContributeModule_ContribNewsFlashPublishActivity$app_zalberaRelease {
  private ActivityContributeModule_ContribNewsFlashPublishActivity$app_zalberaRelease() {}

  /**
   * Only one entry per class key is allowed in this map, so binding NewsFlashPublishActivity.class
   * in a second module would fail the graph.
   */
  @Binds
  @IntoMap
  @ClassKey(NewsFlashPublishActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(NewsFlashPublishActivitySubcomponent.Factory factory);

  @Subcomponent(modules = NewsFlashPublishModule.class)
  @ActivityScope
  public interface NewsFlashPublishActivitySubcomponent extends AndroidInjector<NewsFlashPublishActivity> {
    /**
     * The factory receives the activity being injected and binds it, so NewsFlashPublishModule can
     * depend on that instance.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<NewsFlashPublishActivity> {}
  }
}
