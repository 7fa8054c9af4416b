/*
 * Tests the WeChat login round trip. Sdk.author sends a login request; the WXAPIFactory stub
 * answers by starting the app's WXEntryActivity with the result as extras. The test then delivers
 * that intent to the class the manifest resolves it to, which passes the result to the game as one
 * FYSdk.callAuthorResult script carrying the error code, the authorization code and the state.
 */
package com.telrivan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {

  /** The intent WeChat started in answer to Sdk.author. */
  private static Intent wechatAnswer(String state) throws Exception {
    AppStart.launch();
    Sdk.author("wx-app", state);
    // The stub only records the intent it started; nothing runs until deliver() builds the target
    // activity.
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  /** Launches the activity that the manifest leads the intent to, as Android would. */
  private static void deliver(Intent intent) throws Exception {
    // The manifest declares WXEntryActivity as an alias, and Robolectric must build the real
    // class, which targetActivity names.
    ActivityInfo alias = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo;
    Robolectric.buildActivity(Class.forName(alias.targetActivity).asSubclass(Activity.class), intent).setup();
  }

  @Test
  public void loginTellsTheGameTheAuthorizationCodeAndState() throws Exception {
    Intent answer = wechatAnswer("login-1");
    deliver(answer);
    String code = answer.getStringExtra(WXAPIFactory.EXTRA_CODE);
    assertEquals("FYSdk.callAuthorResult(0,'" + code + "', 'login-1');", AppStart.scripts().get(0));
  }

  @Test
  public void refusedLoginTellsTheGameTheErrorWithQuotesAndLineBreaksEscaped() throws Exception {
    Intent answer = wechatAnswer("a\\b\nc");
    // The extras are rewritten after the answer, so the delivered intent carries a refusal with an
    // error string.
    answer.putExtra(WXAPIFactory.EXTRA_ERR_CODE, -4).putExtra(WXAPIFactory.EXTRA_ERR_STR, "user said \"no\", it's\r");

    deliver(answer);
    assertEquals(1, AppStart.scripts().size());
    // In the script, a backslash becomes \\, a newline \n, a carriage return \r and a single quote
    // \'; double quotes stay as they are. A refused login is still reported as one script.
    assertEquals("FYSdk.callAuthorResult(-4,'user said \"no\", it\\'s\\r', 'a\\\\b\\nc');", AppStart.scripts().get(0));
  }
}
