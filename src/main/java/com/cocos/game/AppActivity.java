/*
 * The game's activity: once the parent's onCreate has run, it passes itself to the shared Sdk
 * instance to initialise.
 */
package com.cocos.game;

import android.os.Bundle;

import com.cocos.lib.CocosActivity;
import com.telrivan.Sdk;

public class AppActivity extends CocosActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Sdk.getInstance().init(this);
  }
}
