/*
 * Response wrapper carrying a PayDetailVo in obj, read and written through plain accessors, atop
 * BaseResp.
 */
package com.valsavel.chemistry.entry.resp;

import com.welnorio.aixuexi.entry.PayDetailVo;

/**
 * 支付唯一id
 */
public class RespPayObj extends BaseResp {

    private PayDetailVo obj;

    public PayDetailVo getObj() {
        return obj;
    }

    public void setObj(PayDetailVo obj) {
        this.obj = obj;
    }
}
