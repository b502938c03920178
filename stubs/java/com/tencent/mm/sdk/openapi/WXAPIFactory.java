// Stands in for the WeChat Open SDK's factory (com.tencent.mm.sdk.openapi.WXAPIFactory), which is
// not served by any package registry. It hands out the stand-in API.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new WXAPIStandIn(context);
    }
}
