package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Pangle ad loader, a plain ad network: each load is answered later on the main
 * thread, with one ad for a slot that has a code id, or with onError when TTAdSdk was not
 * initialised with an app id or the network has no fill.
 */
public class TTAdNative {
  private static final int ERROR_NOT_INITIALISED = 1;
  private static final int ERROR_NO_CODE_ID = 2;
  private static final int ERROR_NO_FILL = 3;
  /** Whether the network has ads to give; a test may switch it off. */
  public static boolean fill = true;

  private final Context context;
  private final Handler handler = new Handler(Looper.getMainLooper());

  TTAdNative(Context context) {
    this.context = context;
  }

  public interface CommonListener {
    void onError(int code, String message);
  }

  public interface NativeExpressAdListener extends CommonListener {
    void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
  }

  public interface FullScreenVideoAdListener extends CommonListener {
    void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

    void onFullScreenVideoCached();
  }

  public interface RewardVideoAdListener extends CommonListener {
    void onRewardVideoAdLoad(TTRewardVideoAd ad);

    void onRewardVideoCached();
  }

  public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
    answer(slot, listener, () -> listener.onNativeExpressAdLoad(
            Collections.singletonList(new TTNativeExpressAd(context, slot, Color.rgb(21, 101, 192)))));
  }

  public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
    answer(slot, listener, () -> listener.onNativeExpressAdLoad(
            Collections.singletonList(new TTNativeExpressAd(context, slot, Color.rgb(230, 81, 0)))));
  }

  public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
    answer(slot, listener, () -> {
      listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
      // Cached follows the load at once in this stub; Pangle reports it only after the video file
      // has downloaded.
      listener.onFullScreenVideoCached();
    });
  }

  public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
    answer(slot, listener, () -> {
      listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
      listener.onRewardVideoCached();
    });
  }

  private void answer(AdSlot slot, CommonListener listener, Runnable load) {
    handler.post(() -> {
      if (TTAdSdk.config == null || TextUtils.isEmpty(TTAdSdk.config.appId)) {
        listener.onError(ERROR_NOT_INITIALISED, "TTAdSdk is not initialised with an app id");
      } else if (TextUtils.isEmpty(slot.codeId)) {
        listener.onError(ERROR_NO_CODE_ID, "the slot has no code id");
      } else if (!fill) {
        listener.onError(ERROR_NO_FILL, "no fill");
      } else {
        load.run();
      }
    });
  }
}
