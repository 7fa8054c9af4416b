/*
 * Preloads one rewarded video and plays it on request, then reports through AdListener whether the
 * reward was verified. show stores the listener. It then either plays the held ad and drops it, so
 * each ad plays once, or sets mIsShow and loads, in which case the load callback calls show again.
 * onRewardVerify records the verdict in mValid, and onAdClose passes it to the listener and
 * preloads the next video. A load error while a show is pending reports false instead.
 */
package com.telrivan;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.telrivan.yycg.R;

public class PangleRewardedVideoAd {
  private final Activity activity;
  private TTAdNative mTTAdNative;
  private TTRewardVideoAd ad;
  private AdSlot adSlot;
  private boolean mIsLoad;
  private boolean mIsShow;
  /**
   * Reset before each play and set only by onRewardVerify, so a video closed without verification
   * reports false.
   */
  private boolean mValid;
  /**
   * Last listener passed to show; a close or a load error during a pending show is reported to it.
   */
  private AdListener adListener;

  public PangleRewardedVideoAd(Activity activity) {
    this.activity = activity;
    init();
  }

  private void init() {
    mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
    adSlot = new AdSlot.Builder()
            .setCodeId(activity.getResources().getString(R.string.pangle_rewarded_video_ad_unit_id))
            .setRewardName("金币")
            .setRewardAmount(1)
            .setExpressViewAcceptedSize(500, 500)
            .setUserID("user123")//用户id,必传参数
            .setMediaExtra("media_extra")//附加参数，可选
            .setOrientation(TTAdConstant.VERTICAL)//必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
            .build();

    mIsShow = false;
    load();
  }

  private void load() {
    if (mIsLoad) {
      return;
    }
    mIsLoad = true;
    mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
      @Override
      public void onError(int code, String message) {
        mIsLoad = false;
        // Without a pending show the error is silent; the caller is told only when it is waiting
        // on this load.
        if (mIsShow) {
          adListener.onClose(false);
        }
      }

      @Override
      public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
        ad = ttRewardVideoAd;
        mIsLoad = false;
        bindAdListener(ttRewardVideoAd);
        if (mIsShow) {
          // Calling show again with the stored listener takes the ad-present branch, which plays
          // the ad and clears it.
          show(adListener);
        }
      }

      @Override
      public void onRewardVideoCached() {
      }
    });
  }

  public void show(AdListener adListener) {
    this.adListener = adListener;
    if (ad != null) {
      mValid = false;
      mIsShow = false;
      ad.showRewardVideoAd(activity);
      // A second show before close finds no ad and starts a new load rather than replaying this
      // one.
      ad = null;
    }
    else {
      mIsShow = true;
      load();
    }
  }

  private void bindAdListener(TTRewardVideoAd ad) {
    ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
      @Override
      public void onAdShow() {
        Log.d("MyTag", "PangleRewardedVideoAd:onAdShow" );
      }

      @Override
      public void onAdVideoBarClick() {
        Log.d("MyTag", "PangleRewardedVideoAd:onAdVideoBarClick" );
      }

      @Override
      public void onAdClose() {
        Log.d("MyTag", "PangleRewardedVideoAd:onAdClose" );
        adListener.onClose(mValid);
        mIsShow = false;
        // mIsShow is false, so this load only preloads, and the next show finds the ad ready.
        load();
      }

      @Override
      public void onVideoComplete() {
        Log.d("MyTag", "PangleRewardedVideoAd:onVideoComplete" );
      }

      @Override
      public void onVideoError() {
        Log.d("MyTag", "PangleRewardedVideoAd:onVideoError" );
      }

      @Override
      public void onRewardVerify(boolean verified, int amount, String name, int errorCode, String errorMessage) {
        Log.d("MyTag", "PangleRewardedVideoAd:onRewardVerify" );
        mValid = verified;
      }

      @Override
      public void onSkippedVideo() {
        Log.d("MyTag", "PangleRewardedVideoAd:onSkippedVideo" );
      }
    });
  }
}
