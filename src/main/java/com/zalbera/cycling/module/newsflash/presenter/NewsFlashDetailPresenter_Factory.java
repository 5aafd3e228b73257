/*
 * Creates NewsFlashDetailPresenter objects from five providers: the NewsFlashModel, an
 * UploadModel, RxUtils, the detail screen's view and a ReportModelImpl taken from the information
 * module. Each get() resolves all five in field order and passes them to the presenter
 * constructor. The static create and newInstance take the same five values in the same order, so a
 * constructor change needs matching edits in all three places.
 */
package com.zalbera.cycling.module.newsflash.presenter;

import com.zalbera.cycling.module.common.model.UploadModel;
import com.zalbera.cycling.module.information.model.ReportModelImpl;
import com.zalbera.cycling.module.newsflash.contract.NewsFlashDetailContract;
import com.zalbera.cycling.module.newsflash.model.NewsFlashModel;
import com.zalbera.cycling.utils.injection.RxUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewsFlashDetailPresenter_Factory implements Factory<NewsFlashDetailPresenter> {
  private final Provider<NewsFlashModel> modelProvider;

  private final Provider<UploadModel> uploadModelProvider;

  private final Provider<RxUtils> rxProvider;

  private final Provider<NewsFlashDetailContract.View> viewProvider;

  /**
   * This is the concrete ReportModelImpl rather than an interface, so the detail presenter depends
   * on that exact class from the information module.
   */
  private final Provider<ReportModelImpl> reportModelProvider;

  public NewsFlashDetailPresenter_Factory(Provider<NewsFlashModel> modelProvider,
      Provider<UploadModel> uploadModelProvider, Provider<RxUtils> rxProvider,
      Provider<NewsFlashDetailContract.View> viewProvider,
      Provider<ReportModelImpl> reportModelProvider) {
    this.modelProvider = modelProvider;
    this.uploadModelProvider = uploadModelProvider;
    this.rxProvider = rxProvider;
    this.viewProvider = viewProvider;
    this.reportModelProvider = reportModelProvider;
  }

  @Override
  public NewsFlashDetailPresenter get() {
    // Every call resolves all five providers again, so a new presenter is built each time.
    return newInstance(modelProvider.get(), uploadModelProvider.get(), rxProvider.get(), viewProvider.get(), reportModelProvider.get());
  }

  public static NewsFlashDetailPresenter_Factory create(Provider<NewsFlashModel> modelProvider,
      Provider<UploadModel> uploadModelProvider, Provider<RxUtils> rxProvider,
      Provider<NewsFlashDetailContract.View> viewProvider,
      Provider<ReportModelImpl> reportModelProvider) {
    // Only stores the providers; nothing is resolved until get() is called.
    return new NewsFlashDetailPresenter_Factory(modelProvider, uploadModelProvider, rxProvider, viewProvider, reportModelProvider);
  }

  /**
   * Keeps the model, upload, Rx, view, report order of the presenter constructor; the two model
   * parameters have different types, so mixing them up does not compile, but any change to the
   * constructor needs this method updated too.
   */
  public static NewsFlashDetailPresenter newInstance(NewsFlashModel model,
      UploadModel uploadModel, RxUtils rx, NewsFlashDetailContract.View view,
      ReportModelImpl reportModel) {
    return new NewsFlashDetailPresenter(model, uploadModel, rx, view, reportModel);
  }
}
