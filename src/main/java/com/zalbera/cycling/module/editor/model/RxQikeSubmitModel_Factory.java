/*
 * Dagger Factory that builds an RxQikeSubmitModel from a QikeApi and an UploadApi. get() asks both
 * providers and constructs a new model on every call. newInstance builds one from values already
 * in hand, and create only wraps the two providers.
 */
package com.zalbera.cycling.module.editor.model;

import com.zalbera.cycling.module.common.model.UploadApi;
import com.zalbera.cycling.retrofit.QikeApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RxQikeSubmitModel_Factory implements Factory<RxQikeSubmitModel> {
  private final Provider<QikeApi> qikeApiProvider;

  private final Provider<UploadApi> uploadApiProvider;

  public RxQikeSubmitModel_Factory(
      Provider<QikeApi> qikeApiProvider, Provider<UploadApi> uploadApiProvider) {
    this.qikeApiProvider = qikeApiProvider;
    this.uploadApiProvider = uploadApiProvider;
  }

  @Override
  public RxQikeSubmitModel get() {
    return new RxQikeSubmitModel(qikeApiProvider.get(), uploadApiProvider.get());
  }

  public static RxQikeSubmitModel_Factory create(
      Provider<QikeApi> qikeApiProvider, Provider<UploadApi> uploadApiProvider) {
    return new RxQikeSubmitModel_Factory(qikeApiProvider, uploadApiProvider);
  }

  public static RxQikeSubmitModel newInstance(QikeApi qikeApi, UploadApi uploadApi) {
    return new RxQikeSubmitModel(qikeApi, uploadApi);
  }
}
