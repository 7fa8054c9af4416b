package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/** Stand-in for a Pangle full-screen video: there is no video here, so a show plays through at once. */
public class TTFullScreenVideoAd {
  private FullScreenVideoAdInteractionListener listener;

  public interface FullScreenVideoAdInteractionListener {
    void onAdShow();

    void onAdVideoBarClick();

    void onAdClose();

    void onVideoComplete();

    void onSkippedVideo();
  }

  public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
    this.listener = listener;
  }

  public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
    // This stub runs every callback before returning; Pangle reports them later, from its own
    // video screen.
    listener.onAdShow();
    listener.onVideoComplete();
    listener.onAdClose();
  }
}
