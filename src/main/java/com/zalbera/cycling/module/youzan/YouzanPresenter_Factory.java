/*
 * Builds YouzanPresenter instances from three providers. get fetches the model, RxUtils and view
 * on each call and passes them to the constructor in that order. newInstance takes the three
 * objects directly. create only wraps the providers, and nothing is resolved until get runs.
 */
package com.zalbera.cycling.module.youzan;

import com.zalbera.cycling.utils.injection.RxUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class YouzanPresenter_Factory implements Factory<YouzanPresenter> {
  private final Provider<YouzanModel> youzanModelProvider;

  private final Provider<RxUtils> rxUtilsProvider;

  private final Provider<YouzanView> youzanViewProvider;

  public YouzanPresenter_Factory(Provider<YouzanModel> youzanModelProvider,
      Provider<RxUtils> rxUtilsProvider, Provider<YouzanView> youzanViewProvider) {
    this.youzanModelProvider = youzanModelProvider;
    this.rxUtilsProvider = rxUtilsProvider;
    this.youzanViewProvider = youzanViewProvider;
  }

  @Override
  public YouzanPresenter get() {
    // The argument order must match the YouzanPresenter constructor: model, then RxUtils, then
    // view.
    return new YouzanPresenter(youzanModelProvider.get(), rxUtilsProvider.get(), youzanViewProvider.get());
  }

  public static YouzanPresenter_Factory create(Provider<YouzanModel> youzanModelProvider,
      Provider<RxUtils> rxUtilsProvider, Provider<YouzanView> youzanViewProvider) {
    return new YouzanPresenter_Factory(youzanModelProvider, rxUtilsProvider, youzanViewProvider);
  }

  public static YouzanPresenter newInstance(YouzanModel youzanModel, RxUtils rxUtils,
      YouzanView youzanView) {
    return new YouzanPresenter(youzanModel, rxUtils, youzanView);
  }
}
