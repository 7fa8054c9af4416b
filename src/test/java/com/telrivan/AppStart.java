/*
 * Test helpers: launch() finds the launcher activity through the package manager, as Android does,
 * and takes it through its start-up lifecycle; idle() runs the main looper's queued tasks, where
 * the stub SDKs answer; scripts() reads back every script the game was handed, oldest first.
 */
package com.telrivan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cocos.lib.CocosJavascriptJavaBridge;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** Starts the app as Android does: the application, then the manifest's launcher activity. */
final class AppStart {

  static Activity launch() throws ClassNotFoundException {
    Context app = RuntimeEnvironment.getApplication();
    Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    // setup() runs onCreate, onStart and onResume and the visible step, so Sdk.init has run when
    // the activity is returned.
    return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
            .setup().get();
  }

  static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The scripts the game was handed, through the engine's bridge. */
  static List<String> scripts() {
    // The log keeps every message of the test, so this lists all scripts so far, not just the
    // latest.
    return ShadowLog.getLogsForTag(CocosJavascriptJavaBridge.TAG).stream().map(l -> l.msg).collect(Collectors.toList());
  }
}
