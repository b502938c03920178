// Stands in for the WeChat Open SDK's request base class (com.tencent.mm.sdk.modelbase.BaseReq),
// which is not served by any package registry. Only what the app and the stand-in use.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    /**
     * Set by the app to tell its requests apart; the answer carries it back.
     */
    public String transaction;

    /**
     * The command: 1 sign-in (SendAuth), 5 payment (PayReq).
     */
    public abstract int getType();
}
