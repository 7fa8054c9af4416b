/*
 * Receives WeChat's callback intent and passes login results to the listener held by WeiXin.
 * onCreate gives the intent to the SDK handle, which calls onReq or onResp. WeiXin.initSdk must
 * already have run in this process, or getApi returns null.
 */
package com.telrivan.opensdk.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import com.telrivan.WeiXin;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 描述：微信授权回调Activity
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WeiXin.getInstance().getApi().handleIntent(getIntent(), this);
    }

    /**
     * Requests started from WeChat are ignored.
     */
    @Override public void onReq(BaseReq baseReq) {

    }

    @Override public void onResp(BaseResp baseResp) {
        // The activity closes for every response type, before the result is handled.
        finish();

        int errCode = baseResp.errCode;
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
            // With errCode 0 the listener gets the authorization code; with any other code it gets
            // the error string.
            String msgReturn = errCode == 0 ? authResp.code : authResp.errStr;
            // With no listener set, the result is dropped.
            if (WeiXin.getInstance().getWxAuthorListener() == null) return;
            WeiXin.getInstance()
                    .getWxAuthorListener()
                    .onResult(errCode, msgReturn, authResp.state);
        }
    }
}
