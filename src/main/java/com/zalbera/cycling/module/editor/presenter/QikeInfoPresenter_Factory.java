/*
 * Builds QikeInfoPresenter objects for Dagger injection from two stored providers, one for the
 * contract view and one for the submit model. get() resolves both providers on each call and
 * passes them to the presenter constructor. create() wraps providers into a factory, while
 * newInstance() skips providers and builds a presenter straight from values the caller already
 * holds.
 */
package com.zalbera.cycling.module.editor.presenter;

import com.zalbera.cycling.module.editor.contract.QikeInfoContract;
import com.zalbera.cycling.module.editor.model.RxQikeSubmitModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QikeInfoPresenter_Factory implements Factory<QikeInfoPresenter> {
  private final Provider<QikeInfoContract.View> viewProvider;
  private final Provider<RxQikeSubmitModel> modelProvider;

  public QikeInfoPresenter_Factory(Provider<QikeInfoContract.View> viewProvider,
      Provider<RxQikeSubmitModel> modelProvider) {
    this.viewProvider = viewProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public QikeInfoPresenter get() {
    // Both providers are asked again on every call, so whether the same view or model is reused
    // depends only on how those providers are scoped.
    return new QikeInfoPresenter(viewProvider.get(), modelProvider.get());
  }

  public static QikeInfoPresenter_Factory create(Provider<QikeInfoContract.View> viewProvider,
      Provider<RxQikeSubmitModel> modelProvider) {
    return new QikeInfoPresenter_Factory(viewProvider, modelProvider);
  }

  public static QikeInfoPresenter newInstance(QikeInfoContract.View view,
      RxQikeSubmitModel model) {
    return new QikeInfoPresenter(view, model);
  }
}
