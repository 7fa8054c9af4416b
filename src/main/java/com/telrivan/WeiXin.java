/*
 * Holds one process-wide WeChat SDK handle and the listener for the latest login request. initSdk
 * must run before sendAuthRequest or getApi, since api stays null until then. sendAuthRequest
 * stores the listener and sends the request, and WXEntryActivity later reads that listener back to
 * deliver the result.
 */
package com.telrivan;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.telrivan.yycg.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 描述：微信管理类
 */
public class WeiXin {

    private IWXAPI api;

    /**
     * Only one listener is kept, so each sendAuthRequest call replaces the previous one.
     */
    private WXAuthorListener wxAuthorListener;

    private BroadcastReceiver refreshReceiver;

    public IWXAPI getApi() {
        return api;
    }

    public WXAuthorListener getWxAuthorListener() {
        return wxAuthorListener;
    }

    private static WeiXin mInstance;

    /**
     * Synchronized so two threads calling first at the same time still share one instance.
     */
    public synchronized static WeiXin getInstance() {
        if (mInstance == null) {
            mInstance = new WeiXin();
        }
        return mInstance;
    }

    public void initSdk(final Activity activity) {

        final String appId = activity.getResources().getString(R.string.wx_app_id);

        // Every initSdk call replaces api with a new handle; the receiver reads the field when it
        // fires, so it re-registers on the latest handle with the first call's appId.
        api = WXAPIFactory.createWXAPI(activity, appId, true);
        api.registerApp(appId);

        // Registers the app id again whenever the refresh broadcast arrives; the receiver is
        // registered once, on the application's context, so no activity holds it.
        if (refreshReceiver != null) {
            return;
        }
        refreshReceiver = new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) {
                api.registerApp(appId);
            }
        };
        activity.getApplicationContext().registerReceiver(refreshReceiver, new IntentFilter(ConstantsAPI.ACTION_REFRESH_WXAPP));
    }

    public void sendAuthRequest(String requestId, WXAuthorListener listener) {
        this.wxAuthorListener = listener;
        SendAuth.Req request = new SendAuth.Req();
        request.scope = "snsapi_userinfo";
        // WeChat echoes this value back as the response's state, so the caller can match the
        // result to its request.
        request.state = requestId;
        api.sendReq(request);
    }
}
