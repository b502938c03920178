/*
 * Holds one legal service offer: the service id, the owning user, the online time as text, the
 * price, the service type, the lawyer's name, rating and avatar, a level, a status and an
 * introduction. It has accessors only. The level is a primitive int starting at 0, while every
 * other field is an object that stays null until set.
 */
package com.welnorio.aixuexi.entry;

import com.valsavel.libutils.entry.AutoType;

public class LegalServiceVo implements AutoType{
    //法律服务id
    private String legalServiceId;
    //用户id
    private String customerId;
    //律师服务的在线时间
    private String onlineTime;
    //服务价格
    private Long price;
    //服务类型
    private Integer serviceType;
    //律师名称
    private String laywerName;
    //律师评价
    private Double laywerEvaluate;
    //律师头像
    private String laywerAvatar;
    //律师级别
    private int level = 0;
    //状态
    private String status;
    //个人介绍
    private String personalIntroduction;

    public String getLegalServiceId() {
        return legalServiceId;
    }

    public void setLegalServiceId(String legalServiceId) {
        this.legalServiceId = legalServiceId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    /**
     * The price is a boxed Long with no unit stated in this class; it is null until set, so
     * unboxing it needs a null check.
     */
    public Long getPrice() {
        return price;
    }

    public void setPrice(Long price) {
        this.price = price;
    }

    /**
     * The service type is a boxed Integer and may be null when it was never set.
     */
    public Integer getServiceType() {
        return serviceType;
    }

    public void setServiceType(Integer serviceType) {
        this.serviceType = serviceType;
    }

    public String getLaywerName() {
        return laywerName;
    }

    public void setLaywerName(String laywerName) {
        this.laywerName = laywerName;
    }

    public Double getLaywerEvaluate() {
        return laywerEvaluate;
    }

    public void setLaywerEvaluate(Double laywerEvaluate) {
        this.laywerEvaluate = laywerEvaluate;
    }

    public String getLaywerAvatar() {
        return laywerAvatar;
    }

    public void setLaywerAvatar(String laywerAvatar) {
        this.laywerAvatar = laywerAvatar;
    }

    /**
     * The level is a primitive int, so it can never be null; a value that was never set reads as
     * 0.
     */
    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Status is held as free text here, not as a numeric code.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The introduction is returned as stored, with no default text, so it may be null.
     */
    public String getPersonalIntroduction() {
        return personalIntroduction;
    }

    public void setPersonalIntroduction(String personalIntroduction) {
        this.personalIntroduction = personalIntroduction;
    }
}
