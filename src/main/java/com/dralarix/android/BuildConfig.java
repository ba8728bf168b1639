package com.dralarix.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dralarix.android";
  public static final String BUILD_TYPE = "release";
  public static final String FILES_AUTHORITY = "com.dralarix.android.shareprovider";
  public static final int VERSION_CODE = 63;
  public static final String VERSION_NAME = "6.9.0";
}
