/*
 * Registers SubmitArticlePreviewActivity for member injection: its class key maps to a
 * subcomponent factory, and each subcomponent built from it uses SubmitArticlePreviewModule to
 * inject that activity.
 */
package com.zalbera.cycling.utils.injection.modules;

import com.zalbera.cycling.module.editor.components.SubmitArticlePreviewModule;
import com.zalbera.cycling.module.editor.ui.SubmitArticlePreviewActivity;
import com.zalbera.cycling.utils.injection.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Listing the subcomponent here is what lets the factory below be bound; the subcomponent sees the
 * installing component's bindings.
 */
@dagger.Module(subcomponents = ActivityContributeModule_ContributeSubmitArticlePreviewActivityInjector$app_zalberaRelease.SubmitArticlePreviewActivitySubcomponent.class)
public abstract class ActivityContributeModule_ContributeSubmitArticlePreviewActivityInjector$app_zalberaRelease {
  private ActivityContributeModule_ContributeSubmitArticlePreviewActivityInjector$app_zalberaRelease() {}

  @Binds
  @IntoMap
  @ClassKey(SubmitArticlePreviewActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SubmitArticlePreviewActivitySubcomponent.Factory factory);

  /**
   * A new subcomponent is made for each activity instance, and bindings scoped with ActivityScope
   * are shared only within it.
   */
  @Subcomponent(modules = SubmitArticlePreviewModule.class)
  @ActivityScope
  public interface SubmitArticlePreviewActivitySubcomponent extends AndroidInjector<SubmitArticlePreviewActivity> {
    /**
     * The activity given to create becomes a binding that SubmitArticlePreviewModule can use.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SubmitArticlePreviewActivity> {}
  }
}
