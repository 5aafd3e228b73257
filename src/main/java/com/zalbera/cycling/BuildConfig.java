package com.zalbera.cycling;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean LOG_DEBUG = false;
  public static final String APPLICATION_ID = "com.zalbera.cycling";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "zalbera";
  public static final int VERSION_CODE = 20230315;
  public static final String VERSION_NAME = "5.8.2";
}
