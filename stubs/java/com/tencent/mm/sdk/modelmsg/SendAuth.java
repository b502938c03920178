// Stands in for the WeChat Open SDK's sign-in request and answer (com.tencent.mm.sdk.modelmsg.SendAuth),
// which are not served by any package registry. Only what the app and the stand-in use.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {

    public static final int TYPE = 1;

    private SendAuth() {
    }

    public static class Req extends BaseReq {

        /**
         * The access asked for, e.g. "snsapi_userinfo".
         */
        public String scope;

        /**
         * Handed back unchanged in the answer.
         */
        public String state;

        @Override
        public int getType() {
            return TYPE;
        }
    }

    public static class Resp extends BaseResp {

        /**
         * The code to trade for an access token; only when the sign-in was accepted.
         */
        public String code;

        public String state;

        @Override
        public int getType() {
            return TYPE;
        }
    }
}
