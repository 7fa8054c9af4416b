/*
 * Connects the game's script layer to native Android services. The singleton holds the activity
 * and one wrapper per ad format, all created in init. init must run before any static entry point
 * that reads mActivity. Entry points move ad work to the UI thread, and results come back on the
 * game thread as evaluated FYSdk.* script calls. The class also derives a persistent user code
 * from device identifiers and forwards authorization requests to WeiXin, which return their
 * results the same way.
 */
package com.telrivan;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.cocos.game.AppActivity;
import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.telrivan.yycg.R;

import java.lang.reflect.Method;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

public class Sdk {
  /**
   * Created lazily by getInstance; every static entry point reaches the activity and wrappers
   * through it.
   */
  public static Sdk instance;

  private AppActivity mActivity;
  private PangleBannerAd bannerAd;
  private PangleInterstitialAd interstitialAd;
  private PangleFullscreenAd fullscreenAd;
  private PangleRewardedVideoAd rvAd;
  private PangleNativeAd nativeAd;

  /**
   * Filled later by the initOAId callback, and only when the device reports support; it stays null
   * otherwise.
   */
  private static String mOAId;

  /**
   * synchronized so that concurrent first calls still create a single instance.
   */
  public static synchronized Sdk getInstance() {
    if (instance == null) {
      instance = new Sdk();
    }
    return instance;
  }

  /**
   * Creating the banner, interstitial and rewarded wrappers here also starts their first loads,
   * and the banner adds its container to this activity.
   */
  public void init(AppActivity activity) {
    mActivity = activity;
    bannerAd = new PangleBannerAd(activity);
    interstitialAd = new PangleInterstitialAd(activity);
    fullscreenAd = new PangleFullscreenAd(activity);
    rvAd = new PangleRewardedVideoAd(activity);
    nativeAd = new PangleNativeAd();

    WeiXin.getInstance().initSdk(activity);
  }

  public static void showToast(String message) {
    // Toasts must be shown on the UI thread, so the call is posted there from whichever thread
    // invokes this.
    Sdk.getInstance().mActivity.runOnUiThread(() ->{
      Toast.makeText(Sdk.getInstance().mActivity, message, Toast.LENGTH_LONG).show();
    });
  }

  /**
   * Set on the calling thread before posting and cleared on the game thread when the result
   * arrives; while it is set, further rewarded-video requests are ignored.
   */
  private static boolean rvShowing = false;

  /** 获取用户编码 */
  public static String getCode() {
    Log.d("MyTag", "getCode:code="+ getLocalCode(getInstance().mActivity));
    return getLocalCode(getInstance().mActivity);
  }

  public static void initOAId(Context context) {
    // The callback can arrive after getCode has already run, in which case getLocalCode falls
    // through to the other identifiers.
    MdidSdkHelper.InitSdk(context.getApplicationContext(), true, (support, idSupplier) -> {
      if (support) {
        mOAId = idSupplier.getOAID();
        Log.d("MyTag", mOAId);
      }
    });
  }

  /**
   * 显示广告
   */
  public static void showBannerAd() {
    Sdk.getInstance().mActivity.runOnUiThread(() ->{
      Sdk.getInstance().bannerAd.show();
    });
  }

  /**
   * 隐藏广告
   */
  public static void hideBannerAd() {
    Sdk.getInstance().mActivity.runOnUiThread(() ->{
      Sdk.getInstance().bannerAd.hide();
    });
  }

  /** 显示插页广告 */
  public static void showInterstitialAd() {
    Sdk.getInstance().mActivity.runOnUiThread(() ->{
      Sdk.getInstance().interstitialAd.show();
    });
  }

  /** 显示全屏广告 */
  public static void showFullscreenAd() {
    Sdk.getInstance().mActivity.runOnUiThread(() ->{
      Sdk.getInstance().fullscreenAd.show(valid -> {
        // Results go back on the game thread, where the script call is evaluated; valid is a
        // boolean, so the text is e.g. FYSdk.callFAResult(true).
        CocosHelper.runOnGameThread(() -> {
          String result = "FYSdk.callFAResult(" + valid + ")";
          Log.d("MyTag", result);
          CocosJavascriptJavaBridge.evalString(result);
        });
      });
    });
  }

  /** 显示激励视频广告 */
  public static void showRewardedVideoAd() {
    if (rvShowing) {
      return;
    }
    rvShowing = true;
    Sdk.getInstance().mActivity.runOnUiThread(() ->{
      Sdk.getInstance().rvAd.show(valid -> {
        CocosHelper.runOnGameThread(() -> {
          // The flag is cleared only here, when the listener reports a close or a load failure.
          rvShowing = false;
          String result = "FYSdk.callRVResult(" + valid + ")";
          CocosJavascriptJavaBridge.evalString(result);
        });
      });
    });
  }

  /** 更新原生广告位置 */
  public static void updateNativePosition() {
  }

  public static void showNativeAd() {
  }

  public static void hideNativeAd() {
  }

  /**
   * 获取渠道号
   */
  public static String getChannel() {
    return Sdk.getInstance().mActivity.getResources().getString(R.string.app_channel);
  }

  /**
   * Returns the stored code if one exists. Otherwise it tries the OAID, then the IMEI, then
   * ANDROID_ID, then a random UUID, and stores the first non-empty one. The first stored value is
   * returned on every later call, even if mOAId is filled afterwards.
   */
  private static String getLocalCode(Context context) {
    final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    if (sp.contains("user_code")) {
      return sp.getString("user_code", "");
    }

    String code = mOAId;
    if (TextUtils.isEmpty(code)) {
      code = getIMEI(context);
    }
    if (TextUtils.isEmpty(code)) {
      code = getAndroidId(context);
    }

    if (TextUtils.isEmpty(code)) {
      code = UUID.randomUUID().toString();
    }

    final SharedPreferences.Editor editor = sp.edit();
    editor.putString("user_code", code);
    // apply writes to disk in the background but updates the in-memory preferences at once, so the
    // next call already sees user_code.
    editor.apply();

    return code;
  }

  /**
   * 获取ANDROID_ID
   */
  private static String getAndroidId(Context context) {
    String id = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    // One fixed ANDROID_ID value is treated as absent, so the caller moves on to a random UUID.
    return "9774d56d682e549c".equals(id) ? null : id;
  }

  private static String getIMEI(Context context) {
    String deviceId = null;
    // Without READ_PHONE_STATE on API 23+, returns null at once so the caller falls back.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
      return deviceId;
    }
    final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    if (telephonyManager != null) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        deviceId = telephonyManager.getImei(0);
      }
      else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        deviceId = telephonyManager.getDeviceId(0);
      }
      else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        try {
          Method method = telephonyManager.getClass().getDeclaredMethod("getImei", int.class);
          // Any failure is caught and leaves deviceId null, including a null result that makes
          // toString throw.
          deviceId = method.invoke(telephonyManager, 0).toString();
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
      else {
        deviceId = telephonyManager.getDeviceId();
      }
    }

    //去除无效IMEI
    Pattern pattern = Pattern.compile("[0|-]+");

    if (TextUtils.isEmpty(deviceId) || pattern.matcher(deviceId).matches()) {
      deviceId = null;
    }

    return deviceId;
  }

  public static void author(String appId, String requestId) {
    // state echoes requestId back, so the script can match each result to its request.
    WeiXin.getInstance().sendAuthRequest(requestId, new WXAuthorListener() {
      @Override
      public void onResult(int code, String message, String state) {
        CocosHelper.runOnGameThread(() -> {
          // message and state are escaped for single-quoted script strings; a null value is
          // formatted as the text null inside the quotes, e.g. FYSdk.callAuthorResult(0,'null',
          // 'r1');
          String result = String.format(Locale.getDefault(), "FYSdk.callAuthorResult(%d,'%s', '%s');", code, escapeJs(message), escapeJs(state));
          Log.d("MyTag", "FYSdk.callAuthorResult(" + code + ")");
          CocosJavascriptJavaBridge.evalString(result);

        });
      }
    });



  }

  /** 转义后放入单引号 JS 字符串 */
  private static String escapeJs(String value) {
    if (value == null) {
      return null;
    }
    // Backslashes are doubled first so the escapes added after them are not doubled again: It's
    // becomes It\'s and a newline becomes \n.
    return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
  }
}
