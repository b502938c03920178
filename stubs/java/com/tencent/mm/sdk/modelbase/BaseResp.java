// Stands in for the WeChat Open SDK's answer base class (com.tencent.mm.sdk.modelbase.BaseResp),
// which is not served by any package registry. Only what the app and the stand-in use.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;

    public String errStr;

    /**
     * The transaction of the request this answers.
     */
    public String transaction;

    /**
     * The command answered: 1 sign-in (SendAuth), 5 payment (PayResp).
     */
    public abstract int getType();
}
