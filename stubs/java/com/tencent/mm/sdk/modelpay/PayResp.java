// Stands in for the WeChat Open SDK's payment answer (com.tencent.mm.sdk.modelpay.PayResp), which
// is not served by any package registry. errCode 0 means paid.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {

    /**
     * The order that was paid or not.
     */
    public String prepayId;

    @Override
    public int getType() {
        return PayReq.TYPE;
    }
}
