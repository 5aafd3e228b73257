/*
 * Sets the presenter field of an EditorActivity: injectMembers takes one value from the stored
 * provider on each call and writes it through injectPresenter.
 */
package com.zalbera.cycling.module.editor.ui;

import com.zalbera.cycling.module.editor.presenter.EditorPresenterImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditorActivity_MembersInjector implements MembersInjector<EditorActivity> {
  private final Provider<EditorPresenterImpl> presenterProvider;

  public EditorActivity_MembersInjector(Provider<EditorPresenterImpl> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EditorActivity> create(
      Provider<EditorPresenterImpl> presenterProvider) {
    return new EditorActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(EditorActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Assigns the field directly, so presenter in EditorActivity must stay non-private and in this
   * package.
   */
  public static void injectPresenter(EditorActivity instance, EditorPresenterImpl presenter) {
    instance.presenter = presenter;
  }
}
