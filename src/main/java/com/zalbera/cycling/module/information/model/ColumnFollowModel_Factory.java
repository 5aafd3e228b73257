/*
 * Builds ColumnFollowModel instances from a ColumnApi for dependency injection. get() asks the
 * provider for an API on each call and returns a new model. newInstance does the same from an API
 * passed in directly.
 */
package com.zalbera.cycling.module.information.model;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ColumnFollowModel_Factory implements Factory<ColumnFollowModel> {
  private final Provider<ColumnApi> apiProvider;

  public ColumnFollowModel_Factory(Provider<ColumnApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ColumnFollowModel get() {
    // Each call makes a new model.
    return new ColumnFollowModel(apiProvider.get());
  }

  public static ColumnFollowModel_Factory create(Provider<ColumnApi> apiProvider) {
    return new ColumnFollowModel_Factory(apiProvider);
  }

  public static ColumnFollowModel newInstance(ColumnApi api) {
    return new ColumnFollowModel(api);
  }
}
