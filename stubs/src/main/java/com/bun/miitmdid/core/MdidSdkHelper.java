package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the MSA OAID device service, which can't be had here. It answers later on the main
 * thread, as the service does: support true with the device's OAID when the device has one, else
 * support false.
 */
public class MdidSdkHelper {
  /** The device's OAID; none by default, a test may give the device one. */
  public static String deviceOAId;

  public interface IdSupplier {
    String getOAID();
  }

  public interface IIdentifierListener {
    void onSupport(boolean support, IdSupplier supplier);
  }

  public static int InitSdk(Context context, boolean logEnabled, IIdentifierListener listener) {
    new Handler(Looper.getMainLooper()).post(() -> {
      String oaid = deviceOAId;
      listener.onSupport(oaid != null, () -> oaid);
    });
    return 0;
  }
}
