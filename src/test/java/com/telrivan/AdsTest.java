/*
 * Robolectric tests that drive Sdk's banner, interstitial, full-screen and rewarded ads against
 * the stub ad network, checking the views, dialogs and scripts sent to the game. Each test
 * launches the app with AppStart; the stub network answers loads on the main looper, so
 * AppStart.idle() is what delivers loads and renders begun after launch. The static switches
 * TTAdNative.fill and TTNativeExpressAd.renders let a test withhold ads or make rendering fail,
 * and @After turns both back on.
 */
package com.telrivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

  /**
   * The switches are static and outlive a test, so they are reset here even when a test fails
   * midway.
   */
  @After
  public void fillAgain() {
    TTAdNative.fill = true;
    TTNativeExpressAd.renders = true;
  }

  /** Starts the app with the network out of ads, so no ad is ready when the game asks; then fills it. */
  private static void launchWithNoAdReady() throws Exception {
    // The loads begun during launch are answered inside launch while fill is false, so they fail
    // and no ad is ready; loads started later by a show succeed once fill is back on.
    TTAdNative.fill = false;
    AppStart.launch();
    TTAdNative.fill = true;
  }

  private static FrameLayout bannerContainer(Activity activity) {
    // Sdk.init adds the banner container as the content view's first child (see AppStartTest).
    return (FrameLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
  }

  @Test
  public void bannerShowsTheRenderedAdAtTheBottomAndHides() throws Exception {
    Activity activity = AppStart.launch();
    FrameLayout container = bannerContainer(activity);

    Sdk.showBannerAd();
    assertEquals(View.VISIBLE, container.getVisibility());
    assertEquals(1, container.getChildCount());
    DisplayMetrics dm = new DisplayMetrics();
    activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
    // The top margin leaves room at the bottom for a strip 90/600 of the screen width tall; e.g. a
    // 1080 by 1920 screen gives 1080*90/600 = 162 and a margin of 1920 - 162 = 1758.
    assertEquals(dm.heightPixels - dm.widthPixels * 90 / 600,
            ((FrameLayout.LayoutParams) container.getLayoutParams()).topMargin);

    Sdk.hideBannerAd();
    assertEquals(View.INVISIBLE, container.getVisibility());
  }

  @Test
  public void bannerCloseEmptiesTheContainerAndTheNextShowLoadsAnotherAd() throws Exception {
    FrameLayout container = bannerContainer(AppStart.launch());
    Sdk.showBannerAd();
    ViewGroup first = (ViewGroup) container.getChildAt(0);

    // The ad box's first child is the stub's Close button; clicking it reports the dislike, and
    // the container is then empty.
    first.getChildAt(0).performClick();
    assertEquals(0, container.getChildCount());

    Sdk.showBannerAd();
    // The new banner load, begun by this show, is answered only when the main looper runs.
    AppStart.idle();
    assertEquals(1, container.getChildCount());
    // A fresh ad view, not the closed one added back.
    assertNotSame(first, container.getChildAt(0));
  }

  @Test
  public void interstitialShowsInADialogAndClosingLoadsTheNext() throws Exception {
    AppStart.launch();
    Sdk.showInterstitialAd();
    Dialog first = ShadowDialog.getLatestDialog();
    assertTrue(first.isShowing());

    // Dismissing reports onAdDismiss; idling then lets the next interstitial load and render
    // before it is shown.
    first.dismiss();
    AppStart.idle();
    assertFalse(first.isShowing());

    Sdk.showInterstitialAd();
    Dialog next = ShadowDialog.getLatestDialog();
    assertNotSame(first, next);
    assertTrue(next.isShowing());
  }

  @Test
  public void interstitialShowBeforeAnyAdIsReadyIsServedOnceTheAdRenders() throws Exception {
    launchWithNoAdReady();
    Sdk.showInterstitialAd();
    // Nothing shows yet: the launch-time load failed, and the load this show started is still
    // queued.
    assertNull(ShadowDialog.getLatestDialog());

    AppStart.idle();
    // Once the queued load renders, the waiting show is served without another call.
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
  }

  @Test
  public void interstitialThatFailedToRenderIsDroppedAndTheNextShowLoadsAnother() throws Exception {
    // The launch-time interstitial loads but fails to render, so no shown ad is left from it.
    TTNativeExpressAd.renders = false;
    AppStart.launch();
    TTNativeExpressAd.renders = true;

    Sdk.showInterstitialAd();
    AppStart.idle();
    // The show after a failed render starts a new load, which renders and shows once idled.
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
  }

  @Test
  public void fullscreenAdPlaysAndTheNextShowPlaysTheNextPreloadedAd() throws Exception {
    AppStart.launch();
    Sdk.showFullscreenAd();
    // The stub video plays through inside the call and closing reports true, so the result is
    // already in the list.
    assertEquals(Arrays.asList("FYSdk.callFAResult(true)"), AppStart.scripts());

    // Idling lets the load begun by the close finish, so the second show plays a preloaded ad.
    AppStart.idle();
    Sdk.showFullscreenAd();
    assertEquals(Arrays.asList("FYSdk.callFAResult(true)", "FYSdk.callFAResult(true)"), AppStart.scripts());
  }

  @Test
  public void rewardedVideoPlaysAndTellsTheGameTheRewardIsVerified() throws Exception {
    AppStart.launch();
    Sdk.showRewardedVideoAd();
    assertEquals(Arrays.asList("FYSdk.callRVResult(true)"), AppStart.scripts());
  }

  @Test
  public void rewardedVideoIgnoresACallWhileOneIsShowingAndPlaysAgainAfterTheResult() throws Exception {
    launchWithNoAdReady();
    Sdk.showRewardedVideoAd();
    // The second call comes while the first still waits for its ad, so it adds no second result.
    Sdk.showRewardedVideoAd();
    AppStart.idle();
    assertEquals(Arrays.asList("FYSdk.callRVResult(true)"), AppStart.scripts());

    // Idling lets the reload after the result finish before the next show.
    AppStart.idle();
    Sdk.showRewardedVideoAd();
    assertEquals(Arrays.asList("FYSdk.callRVResult(true)", "FYSdk.callRVResult(true)"), AppStart.scripts());
  }

  @Test
  public void withNoFillTheGameIsToldTheVideosFailed() throws Exception {
    TTAdNative.fill = false;
    AppStart.launch();
    Sdk.showFullscreenAd();
    Sdk.showRewardedVideoAd();
    AppStart.idle();
    // Full-screen learns of the failure through onError on its pending show; both videos report
    // false, in call order.
    assertEquals(Arrays.asList("FYSdk.callFAResult(false)", "FYSdk.callRVResult(false)"), AppStart.scripts());
  }
}
