/*
 * Offers show, hide and setPosition calls, and each returns without doing anything.
 */
package com.telrivan;

public class PangleNativeAd {

  public void show() {
  }

  public void hide() {
  }

  public void setPosition() {
  }
}
