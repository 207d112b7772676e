package com.evrelin;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.qorosauto.DMSMarketingAssistant";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "pro";
  public static final int VERSION_CODE = 18;
  public static final String VERSION_NAME = "1.5.3";
  public static final boolean isCanChangeEvn = Boolean.parseBoolean("false");
  public static final String hostKey = "PRO";
  public static final boolean isShowEvn = Boolean.parseBoolean("false");
  public static final String CODE_PUSH_DEPLOYMENT_KEY = "";
}
