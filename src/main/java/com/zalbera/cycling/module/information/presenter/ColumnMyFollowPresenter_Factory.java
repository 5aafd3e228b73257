/*
 * Creates ColumnMyFollowPresenter instances for dependency injection from providers of the follow
 * model, the view and RxUtils. Unlike the search factories, the model comes first and the view
 * second, matching this presenter's constructor. get resolves all three providers on each call.
 * create returns a factory over them, and newInstance builds a presenter from objects already in
 * hand.
 */
package com.zalbera.cycling.module.information.presenter;

import com.zalbera.cycling.module.information.contract.ColumnMyFollowContract;
import com.zalbera.cycling.module.information.model.ColumnFollowModel;
import com.zalbera.cycling.utils.injection.RxUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ColumnMyFollowPresenter_Factory implements Factory<ColumnMyFollowPresenter> {
  private final Provider<ColumnFollowModel> modelProvider;

  private final Provider<ColumnMyFollowContract.View> viewProvider;

  private final Provider<RxUtils> rxProvider;

  public ColumnMyFollowPresenter_Factory(
      Provider<ColumnFollowModel> modelProvider,
      Provider<ColumnMyFollowContract.View> viewProvider,
      Provider<RxUtils> rxProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.rxProvider = rxProvider;
  }

  @Override
  public ColumnMyFollowPresenter get() {
    // Provider order mirrors the constructor: model, then view, then RxUtils.
    return new ColumnMyFollowPresenter(modelProvider.get(), viewProvider.get(), rxProvider.get());
  }

  public static ColumnMyFollowPresenter_Factory create(
      Provider<ColumnFollowModel> modelProvider,
      Provider<ColumnMyFollowContract.View> viewProvider,
      Provider<RxUtils> rxProvider) {
    return new ColumnMyFollowPresenter_Factory(modelProvider, viewProvider, rxProvider);
  }

  public static ColumnMyFollowPresenter newInstance(ColumnFollowModel model, ColumnMyFollowContract.View view, RxUtils rx) {
    return new ColumnMyFollowPresenter(model, view, rx);
  }
}
