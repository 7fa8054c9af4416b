package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the Pangle ad SDK's entry point, which can't be had here: it keeps the config it is
 * initialised with and hands out loaders of the stand-in ad network, TTAdNative.
 */
public class TTAdSdk {
  private static final TTAdSdk MANAGER = new TTAdSdk();
  static TTAdConfig config;

  public static void init(Context context, TTAdConfig adConfig) {
    config = adConfig;
  }

  public static TTAdSdk getAdManager() {
    return MANAGER;
  }

  public TTAdNative createAdNative(Context context) {
    return new TTAdNative(context);
  }
}
