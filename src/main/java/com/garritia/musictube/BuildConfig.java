package com.garritia.musictube;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.garritia.musictube";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "CHANNEL_9apps";
  public static final int VERSION_CODE = 9;
  public static final String VERSION_NAME = "1.0.9";
  // Field from build type: release
  public static final boolean LOG_DEBUG = false;
}
