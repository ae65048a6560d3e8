package com.melnevex;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.melnevex";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "1.1.0";
  public static final boolean IS_HERMES_ENABLED = true;
  public static final boolean IS_NEW_ARCHITECTURE_ENABLED = false;
  public static final String API_URL = "https://www.mallshop.example/webapi/";
  public static final String H5_PAGE = "https://m.mallshop.example";
  public static final String SENSORS_SERVER_URL = "https://report-api.analytics.example/sa?project=production";
}
