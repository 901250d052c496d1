package com.draratra.wiz;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.draratra.wiz.china";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "china";
  public static final int VERSION_CODE = 651;
  public static final String VERSION_NAME = "1.24.2";
}
