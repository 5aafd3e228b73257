/*
 * Supplies a NewsFlashPublishActivity with its edit presenter and an EmojiConverter for Dagger.
 * create() stores a provider for each dependency. injectMembers pulls one value from each provider
 * per call and writes it through the matching static setter.
 */
package com.zalbera.cycling.module.newsflash.ui;

import com.zalbera.cycling.module.newsflash.presenter.NewsFlashEditPresenter;
import com.zalbera.cycling.utils.EmojiConverter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewsFlashPublishActivity_MembersInjector implements MembersInjector<NewsFlashPublishActivity> {
  private final Provider<NewsFlashEditPresenter> mPresenterProvider;

  private final Provider<EmojiConverter> emojiConverterProvider;

  public NewsFlashPublishActivity_MembersInjector(
      Provider<NewsFlashEditPresenter> mPresenterProvider,
      Provider<EmojiConverter> emojiConverterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.emojiConverterProvider = emojiConverterProvider;
  }

  public static MembersInjector<NewsFlashPublishActivity> create(
      Provider<NewsFlashEditPresenter> mPresenterProvider,
      Provider<EmojiConverter> emojiConverterProvider) {
    return new NewsFlashPublishActivity_MembersInjector(mPresenterProvider, emojiConverterProvider);
  }

  @Override
  public void injectMembers(NewsFlashPublishActivity instance) {
    // The presenter is written first and the emoji converter second, and both are set before
    // injectMembers returns.
    injectMPresenter(instance, mPresenterProvider.get());
    injectEmojiConverter(instance, emojiConverterProvider.get());
  }

  public static void injectMPresenter(NewsFlashPublishActivity instance,
      NewsFlashEditPresenter mPresenter) {
    // The setter assigns the field directly, so mPresenter must not be private in the activity.
    instance.mPresenter = mPresenter;
  }

  /**
   * This setter can also be called alone to supply a converter without a provider, since it only
   * assigns the field.
   */
  public static void injectEmojiConverter(NewsFlashPublishActivity instance,
      EmojiConverter emojiConverter) {
    instance.emojiConverter = emojiConverter;
  }
}
