/*
 * Creates SubmitArticleListPresenter instances for Dagger from providers for the list view, the
 * submit model and RxUtils. Each get() call resolves all three providers and builds a new
 * presenter. create() builds the factory itself from the three providers, and newInstance() builds
 * a presenter directly from resolved values.
 */
package com.zalbera.cycling.module.editor.presenter;

import com.zalbera.cycling.module.editor.contract.SubmitArticleListContract;
import com.zalbera.cycling.module.editor.model.RxQikeSubmitModel;
import com.zalbera.cycling.utils.injection.RxUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubmitArticleListPresenter_Factory implements Factory<SubmitArticleListPresenter> {
  private final Provider<SubmitArticleListContract.View> viewProvider;

  private final Provider<RxQikeSubmitModel> modelProvider;

  private final Provider<RxUtils> rxUtilsProvider;

  public SubmitArticleListPresenter_Factory(Provider<SubmitArticleListContract.View> viewProvider,
      Provider<RxQikeSubmitModel> modelProvider, Provider<RxUtils> rxUtilsProvider) {
    this.viewProvider = viewProvider;
    this.modelProvider = modelProvider;
    this.rxUtilsProvider = rxUtilsProvider;
  }

  @Override
  public SubmitArticleListPresenter get() {
    // Every call produces a new presenter object, even though the presenter class carries
    // @ActivityScope.
    return new SubmitArticleListPresenter(viewProvider.get(), modelProvider.get(), rxUtilsProvider.get());
  }

  public static SubmitArticleListPresenter_Factory create(
      Provider<SubmitArticleListContract.View> viewProvider,
      Provider<RxQikeSubmitModel> modelProvider, Provider<RxUtils> rxUtilsProvider) {
    return new SubmitArticleListPresenter_Factory(viewProvider, modelProvider, rxUtilsProvider);
  }

  /**
   * Takes plain values instead of providers, so nothing is resolved here.
   */
  public static SubmitArticleListPresenter newInstance(SubmitArticleListContract.View view,
      RxQikeSubmitModel model, RxUtils rxUtils) {
    return new SubmitArticleListPresenter(view, model, rxUtils);
  }
}
