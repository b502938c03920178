/*
 * Top-up payment request with an amount and a goods description. It has only setters, so callers
 * fill it in whole.
 */
package com.welnorio.aixuexi.entry;

import com.valsavel.libutils.entry.AutoType;

/**
 * 充值支付请求
 */
public class PayVo implements AutoType {

    private static final long serialVersionUID = 1L;

    // 充值金额
    private Long amount;
    // 商品描述
    private String body;

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
