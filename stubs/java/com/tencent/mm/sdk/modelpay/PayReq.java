// Stands in for the WeChat Open SDK's payment request (com.tencent.mm.sdk.modelpay.PayReq), which
// is not served by any package registry. It carries the order the backend made to the payment.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {

    public static final int TYPE = 5;

    public String appId;

    /**
     * The merchant id.
     */
    public String partnerId;

    /**
     * The order the backend made for this payment.
     */
    public String prepayId;

    public String packageValue;

    public String nonceStr;

    public String timeStamp;

    public String sign;

    @Override
    public int getType() {
        return TYPE;
    }
}
