/*
 * Dagger factory for UserInfo. One shared factory instance builds a new UserInfo on each get() or
 * newInstance(), so any single shared UserInfo must be kept outside this class.
 */
package com.zalbera.cycling.module.common.bean;

import dagger.internal.Factory;

public final class UserInfo_Factory implements Factory<UserInfo> {
  private static final UserInfo_Factory INSTANCE = new UserInfo_Factory();

  @Override
  public UserInfo get() {
    return new UserInfo();
  }

  public static UserInfo_Factory create() {
    return INSTANCE;
  }

  /** Proxies {@link UserInfo#UserInfo()}. */
  public static UserInfo newInstance() {
    return new UserInfo();
  }
}
