package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.UUID;

/**
 * Stand-in for the WeChat SDK and the WeChat app, which can't be had here. sendReq stands for
 * WeChat answering a login as a user who agrees: it starts the app's
 * {@code <package>.wxapi.WXEntryActivity} with errCode 0, a fresh authorization code and the
 * request's state, as extras under the keys below; handleIntent turns them back into a
 * SendAuth.Resp.
 */
public final class WXAPIFactory {
  public static final String EXTRA_ERR_CODE = "errCode";
  public static final String EXTRA_ERR_STR = "errStr";
  public static final String EXTRA_CODE = "code";
  public static final String EXTRA_STATE = "state";

  /**
   * checkSignature is ignored in this stub; in the WeChat SDK it turns on a signature check.
   */
  public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
    return new IWXAPI() {
      private String registeredAppId = appId;

      @Override
      public boolean registerApp(String appId) {
        registeredAppId = appId;
        return true;
      }

      @Override
      public boolean sendReq(BaseReq req) {
        if (registeredAppId == null || !(req instanceof SendAuth.Req)) {
          // Only a login request is answered here; the WeChat SDK also sends other request types.
          return false;
        }
        String packageName = context.getPackageName();
        Intent intent = new Intent()
                .setClassName(packageName, packageName + ".wxapi.WXEntryActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(EXTRA_ERR_CODE, 0)
                .putExtra(EXTRA_CODE, UUID.randomUUID().toString())
                .putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
        context.startActivity(intent);
        return true;
      }

      @Override
      public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
          return false;
        }
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
        resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
        resp.code = intent.getStringExtra(EXTRA_CODE);
        resp.state = intent.getStringExtra(EXTRA_STATE);
        handler.onResp(resp);
        return true;
      }
    };
  }
}
