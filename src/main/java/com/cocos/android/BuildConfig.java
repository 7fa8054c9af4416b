package com.cocos.android;

@SuppressWarnings("all")
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.telrivan.yycg";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "yycgHykb";
  public static final String FLAVOR_app = "yycg";
  public static final String FLAVOR_channel = "hykb";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
}
