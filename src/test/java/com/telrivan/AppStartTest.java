/*
 * Checks that the manifest's application and launcher activity are the game's classes, and that
 * launching initialises Sdk, which leaves one hidden banner container as the only child of the
 * activity's content view. AppStart.launch() finds the activity as Android would, so a wrong
 * launcher entry in the manifest fails this test.
 */
package com.telrivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.cocos.game.AppActivity;
import com.cocos.game.GameApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

  @Test
  public void appStartsWithTheGameActivityAndInitialisesSdk() throws Exception {
    assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
    Activity activity = AppStart.launch();
    assertTrue(activity instanceof AppActivity);
    // Sdk.init placed the banner's container, hidden, in this activity's content.
    ViewGroup content = activity.findViewById(android.R.id.content);
    // Exactly one child: init adds only the container, which stays invisible until a banner is
    // shown.
    assertEquals(1, content.getChildCount());
    assertEquals(View.INVISIBLE, content.getChildAt(0).getVisibility());
  }
}
