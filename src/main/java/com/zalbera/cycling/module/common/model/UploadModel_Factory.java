/*
 * Dagger factory for UploadModel: get builds a new instance from the provider's current UploadApi
 * on every call, while newInstance builds one from an UploadApi passed in directly.
 */
package com.zalbera.cycling.module.common.model;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UploadModel_Factory implements Factory<UploadModel> {
  private final Provider<UploadApi> uploadApiProvider;

  public UploadModel_Factory(Provider<UploadApi> uploadApiProvider) {
    this.uploadApiProvider = uploadApiProvider;
  }

  @Override
  public UploadModel get() {
    return new UploadModel(uploadApiProvider.get());
  }

  public static UploadModel_Factory create(Provider<UploadApi> uploadApiProvider) {
    return new UploadModel_Factory(uploadApiProvider);
  }

  public static UploadModel newInstance(UploadApi uploadApi) {
    return new UploadModel(uploadApi);
  }
}
