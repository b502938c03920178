// Stands in for the WeChat Open SDK's API (com.tencent.mm.sdk.openapi.IWXAPI), which is not served
// by any package registry. There is no WeChat here: WXAPIStandIn answers every request itself.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    /**
     * Reads an answer that WeChat (here the stand-in) brought back in the intent and hands it to
     * the handler's onResp. False when the intent carries no answer.
     */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    /**
     * Sends the request. The answer comes back, as from WeChat, by starting the app's
     * wxapi.WXPayEntryActivity (a payment) or wxapi.WXEntryActivity (anything else) with it.
     */
    boolean sendReq(BaseReq req);
}
