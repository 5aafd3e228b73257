/*
 * Creates NewsFlashAccountPresenter objects by holding providers for the shared NewsFlashModel,
 * the RxUtils helper and the account screen's view. Each get() resolves all three and hands them
 * to the presenter constructor in model, Rx, view order. The static create builds the factory from
 * providers, and newInstance builds a presenter from ready values.
 */
package com.zalbera.cycling.module.newsflash.presenter;

import com.zalbera.cycling.module.newsflash.contract.NewsFlashAccountContract;
import com.zalbera.cycling.module.newsflash.model.NewsFlashModel;
import com.zalbera.cycling.utils.injection.RxUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewsFlashAccountPresenter_Factory
    implements Factory<NewsFlashAccountPresenter> {
  private final Provider<NewsFlashModel> modelProvider;

  private final Provider<RxUtils> rxProvider;

  private final Provider<NewsFlashAccountContract.View> viewProvider;

  public NewsFlashAccountPresenter_Factory(Provider<NewsFlashModel> modelProvider,
      Provider<RxUtils> rxProvider, Provider<NewsFlashAccountContract.View> viewProvider) {
    this.modelProvider = modelProvider;
    this.rxProvider = rxProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public NewsFlashAccountPresenter get() {
    // A view provider is only usable once a view has been bound in the component, so calling get()
    // before then fails inside viewProvider.get() rather than here.
    return newInstance(modelProvider.get(), rxProvider.get(), viewProvider.get());
  }

  public static NewsFlashAccountPresenter_Factory create(Provider<NewsFlashModel> modelProvider,
      Provider<RxUtils> rxProvider, Provider<NewsFlashAccountContract.View> viewProvider) {
    return new NewsFlashAccountPresenter_Factory(modelProvider, rxProvider, viewProvider);
  }

  /**
   * The parameter order matches the presenter constructor exactly; create takes its providers in
   * the same order, so both must change together if the constructor does.
   */
  public static NewsFlashAccountPresenter newInstance(NewsFlashModel model, RxUtils rx,
      NewsFlashAccountContract.View view) {
    return new NewsFlashAccountPresenter(model, rx, view);
  }
}
