/*
 * Supplies SubmitArticleListContainerPresenter objects to Dagger from three providers: the
 * container view, the submit model and the RxUtils helper. get() resolves all three each time it
 * is called and hands them to the presenter constructor in view, model, rx order. create() is the
 * entry point for building the factory from providers, and newInstance() builds the presenter from
 * already resolved values.
 */
package com.zalbera.cycling.module.editor.presenter;

import com.zalbera.cycling.module.editor.contract.SubmitArticleListContainerContract;
import com.zalbera.cycling.module.editor.model.RxQikeSubmitModel;
import com.zalbera.cycling.utils.injection.RxUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubmitArticleListContainerPresenter_Factory implements Factory<SubmitArticleListContainerPresenter> {
  private final Provider<SubmitArticleListContainerContract.View> viewProvider;

  private final Provider<RxQikeSubmitModel> modelProvider;

  private final Provider<RxUtils> rxUtilsProvider;

  public SubmitArticleListContainerPresenter_Factory(
      Provider<SubmitArticleListContainerContract.View> viewProvider,
      Provider<RxQikeSubmitModel> modelProvider, Provider<RxUtils> rxUtilsProvider) {
    this.viewProvider = viewProvider;
    this.modelProvider = modelProvider;
    this.rxUtilsProvider = rxUtilsProvider;
  }

  @Override
  public SubmitArticleListContainerPresenter get() {
    // The argument order here has to match the presenter constructor exactly, because the model
    // and rx providers are different types that the compiler checks but the view comes first.
    return new SubmitArticleListContainerPresenter(viewProvider.get(), modelProvider.get(), rxUtilsProvider.get());
  }

  public static SubmitArticleListContainerPresenter_Factory create(
      Provider<SubmitArticleListContainerContract.View> viewProvider,
      Provider<RxQikeSubmitModel> modelProvider, Provider<RxUtils> rxUtilsProvider) {
    return new SubmitArticleListContainerPresenter_Factory(viewProvider, modelProvider, rxUtilsProvider);
  }

  /**
   * Needs no providers, so a caller that already holds the view, model and rx helper can build the
   * presenter without touching injection.
   */
  public static SubmitArticleListContainerPresenter newInstance(
      SubmitArticleListContainerContract.View view, RxQikeSubmitModel model, RxUtils rxUtils) {
    return new SubmitArticleListContainerPresenter(view, model, rxUtils);
  }
}
