package com.garritia.musictube.adlib;

public class BuildConfig {
  public static final boolean DEBUG = true;
}
