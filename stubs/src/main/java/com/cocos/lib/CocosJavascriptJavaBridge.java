package com.cocos.lib;

import android.util.Log;

/**
 * Stand-in for the Cocos engine's script bridge: there is no JS engine here, so each script is
 * logged under this class's name, where what the game would be told can be read.
 */
public class CocosJavascriptJavaBridge {
  public static final String TAG = "CocosJavascriptJavaBridge";

  public static void evalString(String script) {
    Log.i(TAG, script);
  }
}
