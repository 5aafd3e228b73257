/*
 * Wires NewsFlashApplyActivity into member injection: a map entry keyed by its class leads to a
 * factory, whose subcomponent uses NewsFlashApplyModule to fill the activity's injected fields.
 */
package com.zalbera.cycling.utils.injection.modules;

import com.zalbera.cycling.module.newsflash.injection.NewsFlashApplyModule;
import com.zalbera.cycling.module.newsflash.ui.NewsFlashApplyActivity;
import com.zalbera.cycling.utils.injection.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityContributeModule_ContribNewsFlashApplyActivity$app_zalberaRelease.NewsFlashApplyActivitySubcomponent.class)
public abstract class ActivityContributeModule_ContribNewsFlashApplyActivity$app_zalberaRelease {
  private ActivityContributeModule_ContribNewsFlashApplyActivity$app_zalberaRelease() {}

  /**
   * The subcomponent Factory is exposed under the AndroidInjector.Factory type, so a dispatching
   * injector can find it by the activity's runtime class.
   */
  @Binds
  @IntoMap
  @ClassKey(NewsFlashApplyActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(NewsFlashApplyActivitySubcomponent.Factory factory);

  @Subcomponent(modules = NewsFlashApplyModule.class)
  @ActivityScope
  public interface NewsFlashApplyActivitySubcomponent extends AndroidInjector<NewsFlashApplyActivity> {
    /**
     * create takes the activity itself, so that instance becomes a binding inside the
     * subcomponent.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<NewsFlashApplyActivity> {}
  }
}
