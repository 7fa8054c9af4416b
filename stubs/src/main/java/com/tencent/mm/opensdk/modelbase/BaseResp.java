package com.tencent.mm.opensdk.modelbase;

/** Stand-in for the WeChat SDK's response from WeChat: errCode 0 is success. */
public abstract class BaseResp {
  public int errCode;
  public String errStr;

  public abstract int getType();
}
