/*
 * Holds a legal consultation order: the lawyer's details, the order time, the status and the
 * evaluation. The constructor that takes a service copies the lawyer's data from it and makes a
 * fresh order id. The same id can also be read and written as the consultation order id. Status
 * starts at 0 in both constructors, because the field initializer runs before either constructor
 * body.
 */
package com.welnorio.aixuexi.entry;

import com.valsavel.libutils.entry.AutoType;

import java.util.UUID;

/**
 * 法律咨询订单
 */
public class LegalServiceOrdersVo implements AutoType {

    private static final long serialVersionUID = 1L;

    // 法律咨询订单id
    private String legalServiceOrderId;
    // 法律服务id
    private String legalServiceId;
    // 律师的客户id
    private String customerId;
    // 律师姓名
    private String name;
    // 律师头像
    private String avatar;
    // 下单时间
    private String createDate;
    // 订单状态：0待确认，1已确认，2已评价
    private Integer order_status = 0;
    // 律师级别
    private Integer level;
    // 评分
    private Double evaluate;
    // 评价内容
    private String evaluateContent;

    /**
     * Leaves every field null except order_status, which is 0.
     */
    public LegalServiceOrdersVo() {
    }

    /**
     * 为一项法律服务下一个新订单：订单id在这里生成，随下单请求发给后台
     */
    public LegalServiceOrdersVo(LegalServiceVo legalServiceVo) {
        // A new random id on each call, so two orders built from the same service still get
        // different ids.
        this.legalServiceOrderId = UUID.randomUUID().toString();
        // Throws NullPointerException if legalServiceVo is null; createDate and evaluateContent
        // stay null.
        this.legalServiceId = legalServiceVo.getLegalServiceId();
        this.customerId = legalServiceVo.getCustomerId();
        this.name = legalServiceVo.getLaywerName();
        this.avatar = legalServiceVo.getLaywerAvatar();
        this.level = legalServiceVo.getLevel();
        // The lawyer's evaluation score is copied into the order's evaluate field.
        this.evaluate = legalServiceVo.getLaywerEvaluate();
    }

    public String getLegalServiceOrderId() {
        return legalServiceOrderId;
    }

    /**
     * 咨询界面把订单id当作咨询订单id读写，与legalServiceOrderId是同一个值
     */
    public String getCounselingOrderId() {
        return legalServiceOrderId;
    }

    /**
     * Overwrites legalServiceOrderId, so getLegalServiceOrderId returns the new value too.
     */
    public void setCounselingOrderId(String counselingOrderId) {
        this.legalServiceOrderId = counselingOrderId;
    }

    public String getLegalServiceId() {
        return legalServiceId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCreateDate() {
        return createDate;
    }

    public Integer getOrder_status() {
        return order_status;
    }

    /**
     * Accepts null, which replaces the default 0.
     */
    public void setOrder_status(Integer order_status) {
        this.order_status = order_status;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Double getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(Double evaluate) {
        this.evaluate = evaluate;
    }

    public String getEvaluateContent() {
        return evaluateContent;
    }
}
