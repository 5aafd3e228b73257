/*
 * Creates NewsFlashListPresenter objects from providers for the list screen's view, RxUtils and
 * the shared NewsFlashModel. Each get() resolves all three in view, Rx, model order and passes
 * them to the presenter constructor. That order is the reverse of the account presenter's,
 * following this presenter's own constructor. The static create and newInstance keep the same
 * order.
 */
package com.zalbera.cycling.module.newsflash.presenter;

import com.zalbera.cycling.module.newsflash.contract.NewsFlashContracts;
import com.zalbera.cycling.module.newsflash.model.NewsFlashModel;
import com.zalbera.cycling.utils.injection.RxUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewsFlashListPresenter_Factory implements Factory<NewsFlashListPresenter> {
  private final Provider<NewsFlashContracts.View> viewProvider;

  private final Provider<RxUtils> rxProvider;

  private final Provider<NewsFlashModel> modelProvider;

  public NewsFlashListPresenter_Factory(Provider<NewsFlashContracts.View> viewProvider,
      Provider<RxUtils> rxProvider, Provider<NewsFlashModel> modelProvider) {
    this.viewProvider = viewProvider;
    this.rxProvider = rxProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public NewsFlashListPresenter get() {
    // Every call asks all three providers again, so sharing of the model between presenters
    // depends on provider scoping.
    return newInstance(viewProvider.get(), rxProvider.get(), modelProvider.get());
  }

  public static NewsFlashListPresenter_Factory create(Provider<NewsFlashContracts.View> viewProvider,
      Provider<RxUtils> rxProvider, Provider<NewsFlashModel> modelProvider) {
    return new NewsFlashListPresenter_Factory(viewProvider, rxProvider, modelProvider);
  }

  public static NewsFlashListPresenter newInstance(NewsFlashContracts.View view, RxUtils rx,
      NewsFlashModel model) {
    // Must keep the view, Rx, model parameter order of NewsFlashListPresenter's constructor.
    return new NewsFlashListPresenter(view, rx, model);
  }
}
