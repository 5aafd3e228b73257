/*
 * Dagger Factory for PublishArticlePresenter. get() builds a new presenter on each call from the
 * current view, model and RxUtils providers. create wraps those providers, and newInstance builds
 * one from values already in hand.
 */
package com.zalbera.cycling.module.editor.presenter;

import com.zalbera.cycling.module.editor.contract.SubmitArticlePublishContract;
import com.zalbera.cycling.module.editor.model.RxQikeSubmitModel;
import com.zalbera.cycling.utils.injection.RxUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PublishArticlePresenter_Factory implements Factory<PublishArticlePresenter> {
  private final Provider<SubmitArticlePublishContract.View> viewProvider;

  private final Provider<RxQikeSubmitModel> modelProvider;

  private final Provider<RxUtils> rxUtilsProvider;

  public PublishArticlePresenter_Factory(
      Provider<SubmitArticlePublishContract.View> viewProvider,
      Provider<RxQikeSubmitModel> modelProvider,
      Provider<RxUtils> rxUtilsProvider) {
    this.viewProvider = viewProvider;
    this.modelProvider = modelProvider;
    this.rxUtilsProvider = rxUtilsProvider;
  }

  @Override
  public PublishArticlePresenter get() {
    // Each provider is read in constructor order (view, model, RxUtils) only when get() runs, not
    // when the factory is created.
    return new PublishArticlePresenter(
        viewProvider.get(), modelProvider.get(), rxUtilsProvider.get());
  }

  public static PublishArticlePresenter_Factory create(
      Provider<SubmitArticlePublishContract.View> viewProvider,
      Provider<RxQikeSubmitModel> modelProvider,
      Provider<RxUtils> rxUtilsProvider) {
    return new PublishArticlePresenter_Factory(viewProvider, modelProvider, rxUtilsProvider);
  }

  public static PublishArticlePresenter newInstance(
      SubmitArticlePublishContract.View view, RxQikeSubmitModel model, RxUtils rxUtils) {
    return new PublishArticlePresenter(view, model, rxUtils);
  }
}
