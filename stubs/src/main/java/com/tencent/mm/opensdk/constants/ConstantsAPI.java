package com.tencent.mm.opensdk.constants;

/** Stand-in for the WeChat SDK's constants that the project names. */
public final class ConstantsAPI {
  public static final String ACTION_REFRESH_WXAPP = "com.tencent.mm.opensdk.ACTION_REFRESH_WXAPP";
  public static final int COMMAND_SENDAUTH = 1;
}
