/*
 * Dagger factory for EmojiConverter, which takes no constructor arguments; create returns one
 * shared factory, while get and newInstance each build a new converter.
 */
package com.zalbera.cycling.utils;

import dagger.internal.Factory;

public final class EmojiConverter_Factory implements Factory<EmojiConverter> {
  private static final EmojiConverter_Factory INSTANCE = new EmojiConverter_Factory();

  @Override
  public EmojiConverter get() {
    return new EmojiConverter();
  }

  public static EmojiConverter_Factory create() {
    return INSTANCE;
  }

  public static EmojiConverter newInstance() {
    return new EmojiConverter();
  }
}
