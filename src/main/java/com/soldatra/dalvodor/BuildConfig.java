package com.soldatra.dalvodor;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean APP_DEBUG = false;
  public static final String APPLICATION_ID = "com.soldatra.dalvodor";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "dev";
  public static final int VERSION_CODE = 51002;
  public static final String VERSION_NAME = "5.1.2";
  public static final String RELEASE_TIME = "2021-08-24 09:40:08";

  public static final String api = "";
}
