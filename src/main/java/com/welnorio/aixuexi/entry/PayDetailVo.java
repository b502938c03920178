/*
 * Carries the result of placing a payment order. Alipay callers read only sign, and WeChat callers
 * read the four WeChat fields. With getters only, no code in this class ever sets a value.
 */
package com.welnorio.aixuexi.entry;

import com.valsavel.libutils.entry.AutoType;

/**
 * 支付下单结果：支付宝用sign，微信用prepay_id、appid、mch_id、app_key
 */
public class PayDetailVo implements AutoType {

    private static final long serialVersionUID = 1L;

    // 支付宝签名后的订单信息
    private String sign;
    // 微信预支付id
    private String prepay_id;
    // 微信appid
    private String appid;
    // 微信商户号
    private String mch_id;
    // 微信app key
    private String app_key;

    public String getSign() {
        return sign;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getAppid() {
        return appid;
    }

    public String getMch_id() {
        return mch_id;
    }

    public String getApp_key() {
        return app_key;
    }
}
