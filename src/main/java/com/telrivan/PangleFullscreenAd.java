/*
 * Loads one full-screen video at a time through TTAdNative and plays it on request, reporting each
 * outcome to an AdListener through onClose. The constructor builds the slot and starts the first
 * load, so an ad is usually ready before the first show. show() either plays the ready ad or marks
 * a pending show and loads; onFullScreenVideoCached then calls show() again to serve it. Each
 * close drops the played ad and starts the next load, so one ad is kept preloaded ahead of the
 * next show. mIsLoad keeps at most one load in flight.
 */
package com.telrivan;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.telrivan.yycg.R;

/**
 * Holds one loaded video; mIsShow records a show() that came before any ad was ready, so it can be
 * served after loading.
 */
public class PangleFullscreenAd {
  private final Activity activity;
  private TTAdNative mTTAdNative;
  private AdSlot adSlot;
  private TTFullScreenVideoAd ad;

  /**
   * True from the start of a load until its answer; load() returns early meanwhile, so repeated
   * show() calls start no second request and wait on the first.
   */
  private boolean mIsLoad;
  private boolean mIsShow;
  private AdListener adListener;

  public PangleFullscreenAd(Activity activity) {
    this.activity = activity;
    init();
  }

  private void init() {
    mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
    adSlot = new AdSlot.Builder()
            .setCodeId(activity.getResources().getString(R.string.pangle_fullscreen_ad_unit_id))
            .setExpressViewAcceptedSize(500, 500)
            .setSupportDeepLink(true)
            .setOrientation(TTAdConstant.VERTICAL)
            .build();

    // mIsShow starts false, so the constructor's preload only stores the ad and its cached
    // callback plays nothing.
    mIsShow = false;
    load();
  }

  private void load() {
    if (mIsLoad) {
      return;
    }
    mIsLoad = true;
    // The callbacks read the adListener field, not a captured value, so they answer whichever
    // listener the latest show() stored.
    mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
      @Override
      public void onError(int code, String message) {
        mIsLoad = false;
        // A pending show() learns of the failure as a close with valid false.
        if (mIsShow) {
          // mIsShow is only set by show(), which stores adListener first, so a listener is present
          // here.
          adListener.onClose(false);
        }
      }

      @Override
      public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
        ad = ttFullScreenVideoAd;
        bindAdListener(ttFullScreenVideoAd);
        mIsLoad = false;
      }

      @Override
      public void onFullScreenVideoCached() {
        // A show() that came while loading is served now: ad was set in onFullScreenVideoAdLoad,
        // so show() takes its playing branch and clears mIsShow.
        if (mIsShow) {
          show(adListener);
        }
      }
    });
  }

  public void show(AdListener adListener) {
    this.adListener = adListener;
    // Each loaded ad plays once; onAdClose drops it and loads the next.
    if (ad != null) {
      // Cleared before playing so a later cached callback cannot replay a show that has already
      // been served.
      mIsShow = false;
      ad.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
    }
    else {
      mIsShow = true;
      load();
    }
  }

  private void bindAdListener(TTFullScreenVideoAd ad) {
    ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
      @Override
      public void onAdShow() {
      }

      @Override
      public void onAdVideoBarClick() {
      }

      @Override
      public void onAdClose() {
        Log.d("MyTag", "PangleFullscreenAd:onAdClose:");
        // Clearing ad before load() means a show() arriving before the next load finishes waits
        // for the new ad instead of replaying this one.
        PangleFullscreenAd.this.ad = null;
        // Closing always reports valid true, whether the video was watched or skipped.
        PangleFullscreenAd.this.mIsShow = false;
        if (adListener != null) {
          adListener.onClose(true);
        }

        //穿山甲
        load();
      }

      @Override
      public void onVideoComplete() {
      }

      @Override
      public void onSkippedVideo() {
      }
    });
  }

}
