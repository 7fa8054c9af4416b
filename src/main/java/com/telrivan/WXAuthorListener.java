package com.telrivan;

/**
 * Sdk.author forwards each result to the game thread as a script call.
 */
public interface WXAuthorListener {
  /**
   * 授权结果返回
   * @param code 授权结果
   * @param errStr 授权错误描述
   * @param token 授权成功密钥
   */
  void onResult(int code, String errStr, String token);
}
