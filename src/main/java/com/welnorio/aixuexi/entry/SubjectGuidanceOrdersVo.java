/*
 * Holds one guidance order record as a mutable AutoType bean, combining order ids, the customer,
 * timing, price and a summary of the teacher. Every accessor passes the value through with no
 * defaults, checks or conversion, so unset fields read as null.
 */
package com.welnorio.aixuexi.entry;

import com.valsavel.libutils.entry.AutoType;

public class SubjectGuidanceOrdersVo implements AutoType {
    /**
     * Two ids are kept, this record's own id and subjectGuidanceId, both as strings.
     */
    private String subjectGuidanceOrdersId;
    private String subjectGuidanceId;
    private String  customerId;
    private Integer cycle;
    private String avatar;
    /**
     * startTime and endTime are stored as raw strings; nothing here parses or compares them, so
     * their format is whatever the caller sets.
     */
    private String startTime;
    private String endTime;  //结束时间

    /**
     * Price is a nullable Long with no unit conversion or rounding here.
     */
    private Long price;
    private String name;
    private Double teacherEvaluate;
    /**
     * subjectList is a single string rather than a collection; any splitting into separate
     * subjects happens outside this class.
     */
    private String subjectList;
    private  Integer teacherIdentity; //辅导老师身份
    /**
     * overdue is a nullable Integer holding only what setOverdue stored; no getter computes it
     * from endTime.
     */
    private Integer overdue;

    public String getSubjectList() {
        return subjectList;
    }

    public void setSubjectList(String subjectList) {
        this.subjectList = subjectList;
    }

    public String getSubjectGuidanceOrdersId() {
        return subjectGuidanceOrdersId;
    }

    public void setSubjectGuidanceOrdersId(String subjectGuidanceOrdersId) {
        this.subjectGuidanceOrdersId = subjectGuidanceOrdersId;
    }

    public String getSubjectGuidanceId() {
        return subjectGuidanceId;
    }

    public void setSubjectGuidanceId(String subjectGuidanceId) {
        this.subjectGuidanceId = subjectGuidanceId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public Integer getCycle() {
        return cycle;
    }

    public void setCycle(Integer cycle) {
        this.cycle = cycle;
    }

    public Long getPrice() {
        return price;
    }

    public void setPrice(Long price) {
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    public Double getTeacherEvaluate() {
        return teacherEvaluate;
    }

    public void setTeacherEvaluate(Double teacherEvaluate) {
        this.teacherEvaluate = teacherEvaluate;
    }

    public Integer getTeacherIdentity() {
        return teacherIdentity;
    }

    public void setTeacherIdentity(Integer teacherIdentity) {
        this.teacherIdentity = teacherIdentity;
    }


    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }



    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public Integer getOverdue() {
        return overdue;
    }

    public void setOverdue(Integer overdue) {
        this.overdue = overdue;
    }
}
