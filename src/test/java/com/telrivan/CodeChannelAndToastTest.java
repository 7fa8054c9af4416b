/*
 * Tests Sdk's user code, channel and toast. The code comes, in order of preference, from the
 * device OAID, the IMEI when READ_PHONE_STATE is granted, the Android ID, or else a random UUID.
 * Once found it is stored under user_code in the default shared preferences, and later calls
 * return the stored value even when a better id appears. The OAID lives in two statics, the stub's
 * deviceOAId and Sdk's mOAId, so both are reset around each test to keep one test's OAID out of
 * the next.
 */
package com.telrivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.bun.miitmdid.core.MdidSdkHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class CodeChannelAndToastTest {
  private static final String IMEI = "356938035643809";
  private final Application app = RuntimeEnvironment.getApplication();

  @Before
  public void forgetEarlierOAId() throws Exception {
    // Sdk keeps the OAID in a static, which outlives one test's application.
    Field oaid = Sdk.class.getDeclaredField("mOAId");
    // getDeclaredField reaches the field whatever its access; setAccessible lets it be written,
    // and null as the target sets the static.
    oaid.setAccessible(true);
    oaid.set(null, null);
  }

  @After
  public void noDeviceOAId() {
    MdidSdkHelper.deviceOAId = null;
  }

  private void deviceIds(String imei, String androidId) {
    shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setImei(0, imei);
    // Robolectric's Settings.System does not hand android_id on to Settings.Secure; the code reads it here.
    Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
  }

  /** The code a first call gives, with no stored code. */
  private String firstCode() {
    // commit() writes synchronously, so the getCode() below finds no user_code and derives a fresh
    // code from the current ids.
    PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
    return Sdk.getCode();
  }

  @Test
  public void codeIsTheDevicesOAIdAndIsStored() throws Exception {
    MdidSdkHelper.deviceOAId = "oaid-1";
    deviceIds(IMEI, "android-1");
    shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    // The OAID stub answers on the main looper, which launch() runs, so Sdk holds the OAID before
    // getCode() is called.
    AppStart.launch();

    assertEquals("oaid-1", Sdk.getCode());
    assertEquals("oaid-1", PreferenceManager.getDefaultSharedPreferences(app).getString("user_code", null));
  }

  @Test
  public void codeFallsBackToTheImeiThenTheAndroidIdThenARandomId() throws Exception {
    AppStart.launch();
    deviceIds(IMEI, "android-1");
    // Without READ_PHONE_STATE the IMEI is not used, so the Android ID wins.
    assertEquals("android-1", firstCode());

    shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    assertEquals(IMEI, firstCode());

    // An IMEI of this value is passed over and the Android ID is used.
    deviceIds("000-0000", "android-1");
    assertEquals("android-1", firstCode());

    deviceIds("000-0000", "9774d56d682e549c");
    // With neither id accepted a UUID is made; parsing and printing it gives the same text only
    // for a UUID in canonical form.
    String code = firstCode();
    assertEquals(code, UUID.fromString(code).toString());
  }

  @Test
  public void storedCodeWinsOverAnIdThatAppearsLater() throws Exception {
    AppStart.launch();
    String first = Sdk.getCode();

    shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    deviceIds(IMEI, "android-1");
    // At the first call there was no permission and no IMEI set, so the stored code differs from
    // the IMEI, yet it is what the later call returns.
    assertNotEquals(IMEI, first);
    assertEquals(first, Sdk.getCode());
  }

  @Test
  public void channelIsTheAppsChannel() throws Exception {
    AppStart.launch();
    assertEquals("hykb", Sdk.getChannel());
  }

  @Test
  public void toastShowsTheMessageLong() throws Exception {
    AppStart.launch();
    Sdk.showToast("hello");
    assertEquals("hello", ShadowToast.getTextOfLatestToast());
    assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
  }
}
