/*
 * Dagger Factory for PreviewPresenter. get() builds a new presenter on each call from the current
 * view, model and RxUtils providers. create wraps those providers, and newInstance builds one from
 * values already in hand.
 */
package com.zalbera.cycling.module.editor.presenter;

import com.zalbera.cycling.module.editor.contract.PreviewContract;
import com.zalbera.cycling.module.editor.model.RxQikeSubmitModel;
import com.zalbera.cycling.utils.injection.RxUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreviewPresenter_Factory implements Factory<PreviewPresenter> {
  private final Provider<PreviewContract.View> viewProvider;

  private final Provider<RxQikeSubmitModel> rxQikeSubmitModelProvider;

  private final Provider<RxUtils> rxUtilsProvider;

  public PreviewPresenter_Factory(
      Provider<PreviewContract.View> viewProvider,
      Provider<RxQikeSubmitModel> rxQikeSubmitModelProvider,
      Provider<RxUtils> rxUtilsProvider) {
    this.viewProvider = viewProvider;
    this.rxQikeSubmitModelProvider = rxQikeSubmitModelProvider;
    this.rxUtilsProvider = rxUtilsProvider;
  }

  @Override
  public PreviewPresenter get() {
    // The factory shares the presenter's package, which lets it call the package-private
    // constructor; each provider is read when get() runs.
    return new PreviewPresenter(
        viewProvider.get(), rxQikeSubmitModelProvider.get(), rxUtilsProvider.get());
  }

  public static PreviewPresenter_Factory create(
      Provider<PreviewContract.View> viewProvider,
      Provider<RxQikeSubmitModel> rxQikeSubmitModelProvider,
      Provider<RxUtils> rxUtilsProvider) {
    return new PreviewPresenter_Factory(viewProvider, rxQikeSubmitModelProvider, rxUtilsProvider);
  }

  public static PreviewPresenter newInstance(
      PreviewContract.View view, RxQikeSubmitModel rxQikeSubmitModel, RxUtils rxUtils) {
    return new PreviewPresenter(view, rxQikeSubmitModel, rxUtils);
  }
}
