package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * Stand-in for a Pangle rewarded video: there is no video here, so a show plays through at once and
 * verifies the slot's reward.
 */
public class TTRewardVideoAd {
  private final AdSlot slot;
  private RewardAdInteractionListener listener;

  TTRewardVideoAd(AdSlot slot) {
    this.slot = slot;
  }

  public interface RewardAdInteractionListener {
    void onAdShow();

    void onAdVideoBarClick();

    void onAdClose();

    void onVideoComplete();

    void onVideoError();

    void onRewardVerify(boolean verified, int amount, String name, int errorCode, String errorMessage);

    void onSkippedVideo();
  }

  public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
    this.listener = listener;
  }

  public void showRewardVideoAd(Activity activity) {
    // This stub verifies and closes before returning; Pangle reports these later, as the user
    // watches.
    listener.onAdShow();
    listener.onVideoComplete();
    listener.onRewardVerify(true, slot.rewardAmount, slot.rewardName, 0, null);
    listener.onAdClose();
  }
}
