package com.telrivan;

/**
 * Sdk.author forwards each result to the game thread as a script call.
 */
public interface WXAuthorListener {
  /**
   * 授权结果返回
   * @param code 授权结果
   * @param message 授权成功时为授权码，失败时为错误描述
   * @param state 请求时传入的 requestId，原样返回
   */
  void onResult(int code, String message, String state);
}
