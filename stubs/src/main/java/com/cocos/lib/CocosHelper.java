package com.cocos.lib;

/**
 * Stand-in for the Cocos engine's helper: there is no game thread here, so a task runs at once on
 * the caller's thread.
 */
public class CocosHelper {

  public static void runOnGameThread(Runnable runnable) {
    runnable.run();
  }
}
