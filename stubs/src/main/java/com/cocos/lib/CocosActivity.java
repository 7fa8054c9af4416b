package com.cocos.lib;

import android.app.Activity;

/**
 * Stand-in for the Cocos engine's activity, which can't be had here: a plain Activity with no
 * engine behind it.
 */
public class CocosActivity extends Activity {
}
