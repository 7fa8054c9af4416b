/*
 * Shows one banner ad pinned to the bottom edge of the screen. init sizes the ad slot from the
 * physical display, adds a container to the activity's content that starts out invisible, and
 * starts the first load. A loaded ad gets interaction and dislike callbacks and is rendered, and a
 * successful render replaces the container's child with the ad view. show and hide only toggle the
 * container's visibility. A failed render or a dislike clears ad, so the next show requests a new
 * one.
 */
package com.telrivan;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.telrivan.yycg.R;

import java.util.List;

public class PangleBannerAd {
  private final Activity activity;
  private TTAdNative mTTAdNative;
  private TTNativeExpressAd ad;
  private AdSlot adSlot;
  private FrameLayout adContainer;
  /**
   * True while a request is in flight; it blocks overlapping load calls and is cleared on either
   * outcome.
   */
  private boolean isLoad;
  private FrameLayout.LayoutParams adLP;

  public PangleBannerAd(Activity activity) {
    this.activity = activity;
    init();
  }

  private void init() {
    mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);

    WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
    DisplayMetrics dm = new DisplayMetrics();
    // getRealMetrics includes the system bars, so the size and the margin below are based on the
    // full physical display.
    windowManager.getDefaultDisplay().getRealMetrics(dm);
    int width = dm.widthPixels;
    // The banner keeps a 600:90 ratio to the full width, and integer math multiplies first: 1080
    // px wide gives 1080 * 90 / 600 = 162 px high.
    int height = width * 90 / 600;

    adSlot = new AdSlot.Builder()
            .setCodeId(activity.getResources().getString(R.string.pangle_banner_ad_unit_id))
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setExpressViewAcceptedSize(width / dm.density, height / dm.density)
            .build();

    adContainer = new FrameLayout(activity);
    adLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    adLP.leftMargin = 0;
    // Pushes the container down so its bottom meets the bottom of the display, e.g. 2340 - 162 =
    // 2178 px on a 2340 px tall screen.
    adLP.topMargin = dm.heightPixels - height;
    activity.addContentView(adContainer, adLP);
    adContainer.setLayoutParams(adLP);
    // Stays hidden until show is called, even after an ad has rendered into it.
    adContainer.setVisibility(View.INVISIBLE);

    load();
  }

  private void load() {
    if (isLoad) {
      return;
    }
    isLoad = true;
    mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
      @Override
      public void onError(int code, String message) {
        isLoad = false;
        Log.d("MyTag", "PangleBannerAd:onError:code=" + code + ",message=" + message);
      }

      @Override
      public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        Log.d("MyTag", "PangleBannerAd:onNativeExpressAdLoad");
        ad = list.get(0);
        isLoad = false;
        // The interval is in milliseconds, here 30 seconds between banner rotations.
        ad.setSlideIntervalTime(30 * 1000);
        bindAdListener(ad);
        bindDislike(ad);
        ad.render();
      }
    });
  }

  public void show() {
    if (ad == null) {
      // A missing ad starts a new request, but the container is still made visible below and may
      // stay empty until a render lands.
      load();
    }
    if (adContainer.getVisibility() == View.VISIBLE) {
      return;
    }
    adContainer.setVisibility(View.VISIBLE);
  }

  public void hide() {
    if (adContainer.getVisibility() == View.INVISIBLE) {
      return;
    }
    adContainer.setVisibility(View.INVISIBLE);
  }

  private void bindAdListener(TTNativeExpressAd ad) {
    ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
      @Override
      public void onAdClicked(View view, int type) {
      }

      @Override
      public void onAdShow(View view, int type) {
      }

      @Override
      public void onRenderFail(View view, String message, int code) {
        // Dropping the ad makes the next show call request a fresh one.
        PangleBannerAd.this.ad = null;
      }

      @Override
      public void onRenderSuccess(View view, float width, float height) {
        Log.d("MyTag", "PangleBannerAd:onRenderSuccess");
        if (adContainer != null) {
          // Clearing first keeps at most one ad view in the container when a later ad renders.
          adContainer.removeAllViews();
          adContainer.addView(view);
        }
      }
    });
  }

  private void bindDislike(TTNativeExpressAd ad) {
    ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {

      @Override
      public void onSelected(int position, String value) {
        // A dismissed banner leaves the screen at once, and nulling ad makes the next show reload.
        adContainer.removeAllViews();
        PangleBannerAd.this.ad = null;
      }

      @Override
      public void onCancel() {
      }

      @Override
      public void onRefuse() {
      }
    });
  }
}
