/*
 * Loads and shows a square pop-up ad, and preloads one as soon as the object is built. show
 * displays the held ad if there is one. Otherwise it sets mIsShow and starts a load, and the
 * render-success callback then shows the ad once it is ready. Dismissing the ad clears it and
 * loads the next one; a failed render only clears it, so a later show reloads.
 */
package com.telrivan;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.telrivan.yycg.R;

import java.util.List;

public class PangleInterstitialAd {
  private final Activity activity;
  private TTAdNative mTTAdNative;
  private AdSlot adSlot;
  /**
   * Blocks a second request while one is pending; both load callbacks clear it.
   */
  private boolean mIsLoad;
  /**
   * Set when show found no ad, so the next successful render displays it right away.
   */
  private boolean mIsShow;
  private TTNativeExpressAd ad;

  public PangleInterstitialAd(Activity activity) {
    this.activity = activity;
    init();
  }

  private void init() {
    mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);

    float expressedWidth;
    float expressedHeight;
    final Configuration configuration = activity.getResources().getConfiguration();
    final DisplayMetrics dm = activity.getResources().getDisplayMetrics();
    // Both sides use 80 percent of the screen's short edge, so the ad is square and fits either
    // orientation: 1080 px at density 2.75 gives 1080 / 2.75 * 0.8 ≈ 314 dp.
    if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      expressedWidth = dm.heightPixels / dm.density * 0.8f;
      expressedHeight = dm.heightPixels / dm.density * 0.8f;
    } else {
      expressedWidth = dm.widthPixels / dm.density * 0.8f;
      expressedHeight = dm.widthPixels / dm.density * 0.8f;
    }
    adSlot = new AdSlot.Builder()
            .setCodeId(activity.getResources().getString(R.string.pangle_interstitial_ad_unit_id))
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setExpressViewAcceptedSize(expressedWidth, expressedHeight)
            .build();

    mIsShow = false;
    load();
  }

  private void load() {
    if (mIsLoad) {
      return;
    }
    mIsLoad = true;
    //设置广告监听
    mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
      @Override
      public void onError(int code, String message) {
        Log.d("MyTag", "PangleInterstitialAd:onError:code=" + code + ",message=" + message);
        mIsLoad = false;
      }

      @Override
      public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        Log.d("MyTag", "PangleInterstitialAd:onNativeExpressAdLoad");
        ad = list.get(0);
        mIsLoad = false;
        bindAdListener(ad);
        ad.render();
      }
    });
  }

  public void show() {
    if (ad != null) {
      // The ad is not cleared here; it stays held until onAdDismiss, which also starts the next
      // load.
      mIsShow = false;
      ad.showInteractionExpressAd(activity);
    }
    else {
      mIsShow = true;
      load();
    }
  }

  private void bindAdListener(TTNativeExpressAd ad) {
    //设置广告交互监听回调
    ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
      @Override
      public void onAdDismiss() {
        PangleInterstitialAd.this.ad = null;
        PangleInterstitialAd.this.mIsShow = false;
        load();
      }

      @Override
      public void onRenderSuccess(View view, float width, float height) {
        // Only a show that arrived before the ad was ready triggers display here; a preloaded ad
        // waits for show.
        if (mIsShow) {
          PangleInterstitialAd.this.ad.showInteractionExpressAd(activity);
        }
      }

      @Override
      public void onAdClicked(View view, int type) {
      }

      @Override
      public void onAdShow(View view, int type) {
      }

      @Override
      public void onRenderFail(View view, String message, int code) {
        // With ad null, the next show starts a new load instead of showing a failed ad.
        PangleInterstitialAd.this.ad = null;
      }
    });
  }

}
