/*
 * Holds a human translation order: its id, the translator's customer id, status and amount are
 * only read, and the translation content can be replaced.
 */
package com.welnorio.aixuexi.entry;

import com.valsavel.libutils.entry.AutoType;

/**
 * 人工翻译订单，obj为翻译内容
 */
public class HumanTranslateOrderInfo implements AutoType {

    private static final long serialVersionUID = 1L;

    // 订单id
    private String orderId;
    // 接单翻译者id（TranslateOrderAdapter、TranslateOrderPizhunFragment 以它区分译者与发布者）
    private String customerId;
    // 订单状态：0未支付，1翻译中，2待批准，3已批准，4申请修改，5完成
    private Integer status;
    // 金额（学币）
    private Long amount;
    // 翻译内容
    private HumanTranslateInfo obj;

    public String getOrderId() {
        return orderId;
    }

    /**
     * Compared by callers with the current user to tell the translator from the publisher.
     */
    public String getCustomerId() {
        return customerId;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * Boxed, so null when the server sends no amount.
     */
    public Long getAmount() {
        return amount;
    }

    public HumanTranslateInfo getObj() {
        return obj;
    }

    public void setObj(HumanTranslateInfo obj) {
        this.obj = obj;
    }
}
