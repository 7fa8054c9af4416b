/*
 * Callback that reports an ad closed, plus whether it counted as valid.
 */
package com.telrivan;

public interface AdListener {
  void onClose(boolean valid);
}
