package com.u2020.sdk.logging;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.u2020.sdk.logging";
  public static final String BUILD_TYPE = "release_cadidate";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 8;
  public static final String VERSION_NAME = "1.1.6.1";
}
