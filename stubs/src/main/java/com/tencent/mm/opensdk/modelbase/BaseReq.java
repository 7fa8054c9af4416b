package com.tencent.mm.opensdk.modelbase;

/** Stand-in for the WeChat SDK's request sent to WeChat. */
public abstract class BaseReq {
  public abstract int getType();
}
