/*
 * Creates NewsFlashEditPresenter objects from five providers: the NewsFlashModel, an UploadModel,
 * RxUtils, the edit screen's view and an OssHelper. Each get() resolves them in that order and
 * passes them to the presenter constructor. The static create builds the factory from providers,
 * and newInstance builds a presenter directly. Both keep the constructor's parameter order, so a
 * signature change on the presenter needs matching edits here.
 */
package com.zalbera.cycling.module.newsflash.presenter;

import com.zalbera.cycling.module.common.helper.OssHelper;
import com.zalbera.cycling.module.common.model.UploadModel;
import com.zalbera.cycling.module.newsflash.contract.NewsFlashEditContract;
import com.zalbera.cycling.module.newsflash.model.NewsFlashModel;
import com.zalbera.cycling.utils.injection.RxUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewsFlashEditPresenter_Factory implements Factory<NewsFlashEditPresenter> {
  private final Provider<NewsFlashModel> modelProvider;

  private final Provider<UploadModel> uploadModelProvider;

  private final Provider<RxUtils> rxProvider;

  private final Provider<NewsFlashEditContract.View> viewProvider;

  /**
   * The OssHelper comes from the common helper package and is passed to the edit presenter along
   * with the UploadModel.
   */
  private final Provider<OssHelper> ossHelperProvider;

  public NewsFlashEditPresenter_Factory(Provider<NewsFlashModel> modelProvider,
      Provider<UploadModel> uploadModelProvider, Provider<RxUtils> rxProvider,
      Provider<NewsFlashEditContract.View> viewProvider, Provider<OssHelper> ossHelperProvider) {
    this.modelProvider = modelProvider;
    this.uploadModelProvider = uploadModelProvider;
    this.rxProvider = rxProvider;
    this.viewProvider = viewProvider;
    this.ossHelperProvider = ossHelperProvider;
  }

  @Override
  public NewsFlashEditPresenter get() {
    // A fresh presenter is built on every call. If any provider throws, the ones after it are not
    // asked.
    return newInstance(modelProvider.get(), uploadModelProvider.get(), rxProvider.get(), viewProvider.get(), ossHelperProvider.get());
  }

  public static NewsFlashEditPresenter_Factory create(Provider<NewsFlashModel> modelProvider,
      Provider<UploadModel> uploadModelProvider, Provider<RxUtils> rxProvider,
      Provider<NewsFlashEditContract.View> viewProvider, Provider<OssHelper> ossHelperProvider) {
    // Only stores the providers; nothing is resolved until get() is called, so they may be bound
    // later in component setup.
    return new NewsFlashEditPresenter_Factory(modelProvider, uploadModelProvider, rxProvider, viewProvider, ossHelperProvider);
  }

  /**
   * The argument order is model, upload, Rx, view, OSS, matching the fields and the presenter
   * constructor.
   */
  public static NewsFlashEditPresenter newInstance(NewsFlashModel model, UploadModel uploadModel,
      RxUtils rx, NewsFlashEditContract.View view, OssHelper ossHelper) {
    return new NewsFlashEditPresenter(model, uploadModel, rx, view, ossHelper);
  }
}
