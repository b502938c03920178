/*
 * A mutable data holder for one counseling service record together with details of the person
 * offering it, read and written only through plain getters and setters. It implements AutoType
 * from the shared library but adds no methods for it. No accessor validates, converts or derives
 * anything, so each getter returns exactly what was last set, or null for object fields never set.
 */
package com.welnorio.aixuexi.entry;

import com.valsavel.libutils.entry.AutoType;

public class PsychologicalCounselingVo implements AutoType {
    private String legalServiceId;
    private String customerId;
    private String onlineTime;
    /**
     * price is a Long wrapper, so an unset price reads as null rather than 0; arithmetic on it
     * needs a null check first.
     */
    private Long price;
    private Integer serviceType;
    /**
     * level is a primitive int, so unlike the wrapper fields it can never be null and reads as 0
     * until setLevel is called.
     */
    private int level;
    private String status;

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

    public Long getPrice() {
        return price;
    }

    public void setPrice(Long price) {
        this.price = price;
    }

    public Integer getServiceType() {
        return serviceType;
    }

    public void setServiceType(Integer serviceType) {
        this.serviceType = serviceType;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * These provider fields are declared after the first group of accessors but belong to the same
     * object; laywerEvaluate is a nullable Double, so a missing score is null, not 0.0.
     */
    private String personalIntroduction;
    private String laywerName;
    private Double laywerEvaluate;
    private String laywerAvatar;

    public String getPersonalIntroduction() {
        return personalIntroduction;
    }

    public void setPersonalIntroduction(String personalIntroduction) {
        this.personalIntroduction = personalIntroduction;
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
}
