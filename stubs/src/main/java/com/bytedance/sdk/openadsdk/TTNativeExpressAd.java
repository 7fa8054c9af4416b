package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

/**
 * Stand-in for a Pangle express ad (banner or interstitial): it renders a placeholder, one solid
 * box sized to the slot with a close control, and shows an interstitial in a dialog.
 */
public class TTNativeExpressAd {
  private static final int ERROR_RENDER = 4;
  /** Whether the device can draw ads; a test may switch it off. */
  public static boolean renders = true;

  private final Context context;
  private final AdSlot slot;
  private final int color;
  private ExpressAdInteractionListener listener;
  private TTAdDislike.DislikeInteractionCallback dislike;
  private View view;
  private Dialog dialog;

  TTNativeExpressAd(Context context, AdSlot slot, int color) {
    this.context = context;
    this.slot = slot;
    this.color = color;
  }

  public interface ExpressAdInteractionListener {
    void onAdClicked(View view, int type);

    void onAdShow(View view, int type);

    void onRenderFail(View view, String message, int code);

    void onRenderSuccess(View view, float width, float height);
  }

  public interface AdInteractionListener extends ExpressAdInteractionListener {
    void onAdDismiss();
  }

  /**
   * Empty in this stub; in Pangle it sets how often a banner rotates to a new ad.
   */
  public void setSlideIntervalTime(int intervalTime) {
  }

  public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
    this.listener = listener;
  }

  public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    dislike = callback;
  }

  /**
   * This stub renders synchronously, before returning; Pangle's express render reports success or
   * failure later.
   */
  public void render() {
    if (!renders) {
      listener.onRenderFail(null, "render failed", ERROR_RENDER);
      return;
    }
    float density = context.getResources().getDisplayMetrics().density;
    FrameLayout box = new FrameLayout(context);
    box.setBackgroundColor(color);
    box.setLayoutParams(new ViewGroup.LayoutParams((int) (slot.width * density), (int) (slot.height * density)));
    Button close = new Button(context);
    close.setText("Close");
    close.setOnClickListener(v -> {
      if (dislike != null) {
        dislike.onSelected(0, "close");
      }
      if (dialog != null) {
        dialog.dismiss();
      }
    });
    box.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    view = box;
    listener.onRenderSuccess(box, slot.width, slot.height);
  }

  /** Shows the rendered ad in a dialog, once; closing the dialog reports onAdDismiss. */
  public void showInteractionExpressAd(Activity activity) {
    if (view == null || dialog != null) {
      return;
    }
    dialog = new Dialog(activity);
    dialog.setContentView(view);
    dialog.setOnDismissListener(d -> ((AdInteractionListener) listener).onAdDismiss());
    dialog.show();
    listener.onAdShow(view, 0);
  }
}
