/*
 * Creates NewsFlashApplyPresenter objects from four providers: the apply screen's view, RxUtils,
 * the NewsFlashModel and an UploadModel for sending files. Each get() resolves all four in that
 * order and passes them to the presenter constructor. Unlike the account and list factories, this
 * one puts the view first, mirroring this presenter's own constructor signature.
 */
package com.zalbera.cycling.module.newsflash.presenter;

import com.zalbera.cycling.module.common.model.UploadModel;
import com.zalbera.cycling.module.newsflash.contract.NewsFlashApplyContract;
import com.zalbera.cycling.module.newsflash.model.NewsFlashModel;
import com.zalbera.cycling.utils.injection.RxUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewsFlashApplyPresenter_Factory implements Factory<NewsFlashApplyPresenter> {
  private final Provider<NewsFlashApplyContract.View> mvpViewProvider;

  private final Provider<RxUtils> rxUtilsProvider;

  private final Provider<NewsFlashModel> flashModelProvider;

  /**
   * The UploadModel comes from the common module, so the apply presenter can upload files
   * alongside its NewsFlashModel calls.
   */
  private final Provider<UploadModel> uploadModelProvider;

  public NewsFlashApplyPresenter_Factory(Provider<NewsFlashApplyContract.View> mvpViewProvider,
      Provider<RxUtils> rxUtilsProvider, Provider<NewsFlashModel> flashModelProvider,
      Provider<UploadModel> uploadModelProvider) {
    this.mvpViewProvider = mvpViewProvider;
    this.rxUtilsProvider = rxUtilsProvider;
    this.flashModelProvider = flashModelProvider;
    this.uploadModelProvider = uploadModelProvider;
  }

  @Override
  public NewsFlashApplyPresenter get() {
    // Providers are resolved left to right, so if one throws, the later ones are never asked and
    // no presenter is built.
    return newInstance(mvpViewProvider.get(), rxUtilsProvider.get(), flashModelProvider.get(), uploadModelProvider.get());
  }

  public static NewsFlashApplyPresenter_Factory create(
      Provider<NewsFlashApplyContract.View> mvpViewProvider, Provider<RxUtils> rxUtilsProvider,
      Provider<NewsFlashModel> flashModelProvider, Provider<UploadModel> uploadModelProvider) {
    return new NewsFlashApplyPresenter_Factory(mvpViewProvider, rxUtilsProvider, flashModelProvider, uploadModelProvider);
  }

  /**
   * Keeps the view, Rx, flash model, upload model order of the constructor; create and the
   * instance constructor use the same order and must stay in step with it.
   */
  public static NewsFlashApplyPresenter newInstance(NewsFlashApplyContract.View mvpView,
      RxUtils rxUtils, NewsFlashModel flashModel, UploadModel uploadModel) {
    return new NewsFlashApplyPresenter(mvpView, rxUtils, flashModel, uploadModel);
  }
}
