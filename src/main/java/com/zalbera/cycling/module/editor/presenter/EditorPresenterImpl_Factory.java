/*
 * Dagger Factory for EditorPresenterImpl. get() builds a new presenter on each call from the
 * current view, model and RxUtils providers. create wraps those providers, and newInstance builds
 * a presenter from values already in hand.
 */
package com.zalbera.cycling.module.editor.presenter;

import com.zalbera.cycling.module.editor.contract.EditorContract;
import com.zalbera.cycling.module.editor.model.RxQikeSubmitModel;
import com.zalbera.cycling.utils.injection.RxUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditorPresenterImpl_Factory implements Factory<EditorPresenterImpl> {
  private final Provider<EditorContract.EditorView> editorViewProvider;

  private final Provider<RxQikeSubmitModel> rxModelProvider;

  private final Provider<RxUtils> rxUtilsProvider;

  public EditorPresenterImpl_Factory(
      Provider<EditorContract.EditorView> editorViewProvider,
      Provider<RxQikeSubmitModel> rxModelProvider,
      Provider<RxUtils> rxUtilsProvider) {
    this.editorViewProvider = editorViewProvider;
    this.rxModelProvider = rxModelProvider;
    this.rxUtilsProvider = rxUtilsProvider;
  }

  @Override
  public EditorPresenterImpl get() {
    // The providers are read in constructor order (view, model, RxUtils) at the moment get() runs,
    // not when the factory is created.
    return new EditorPresenterImpl(
        editorViewProvider.get(), rxModelProvider.get(), rxUtilsProvider.get());
  }

  public static EditorPresenterImpl_Factory create(
      Provider<EditorContract.EditorView> editorViewProvider,
      Provider<RxQikeSubmitModel> rxModelProvider,
      Provider<RxUtils> rxUtilsProvider) {
    return new EditorPresenterImpl_Factory(editorViewProvider, rxModelProvider, rxUtilsProvider);
  }

  public static EditorPresenterImpl newInstance(
      EditorContract.EditorView view, RxQikeSubmitModel rxModel, RxUtils rxUtils) {
    return new EditorPresenterImpl(view, rxModel, rxUtils);
  }
}
