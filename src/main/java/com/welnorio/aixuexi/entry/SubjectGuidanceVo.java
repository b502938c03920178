/*
 * Describes one subject guidance offering. To the teacher data inherited from ExTeacher it adds
 * the grades and subjects covered, a cycle and two prices. All accessors store and return values
 * unchanged.
 */
package com.welnorio.aixuexi.entry;

import com.valsavel.libutils.entry.AutoType;

public class SubjectGuidanceVo extends ExTeacher implements AutoType {
    private String subjectGuidanceId;
    private String gradeList;
    private String subjectList;
    private Integer cycle;
    /**
     * monthlyPrice and weekPrice are independent nullable fields; neither is computed from the
     * other.
     */
    private Long monthlyPrice;       //包月
    private Long weekPrice;         //单周

    /**
     * The accessors are named getIndividual and setIndividual, so tools that follow JavaBeans
     * naming see a property called individual, not isIndividual. As a Boolean wrapper it can be
     * null.
     */
    private Boolean isIndividual;

    public String getSubjectGuidanceId() {
        return subjectGuidanceId;
    }

    public void setSubjectGuidanceId(String subjectGuidanceId) {
        this.subjectGuidanceId = subjectGuidanceId;
    }

    public String getGradeList() {
        return gradeList;
    }

    public void setGradeList(String gradeList) {
        this.gradeList = gradeList;
    }

    public String getSubjectList() {
        return subjectList;
    }

    public void setSubjectList(String subjectList) {
        this.subjectList = subjectList;
    }

    public Integer getCycle() {
        return cycle;
    }

    public void setCycle(Integer cycle) {
        this.cycle = cycle;
    }

    public Long getMonthlyPrice() {
        return monthlyPrice;
    }

    public void setMonthlyPrice(Long monthlyPrice) {
        this.monthlyPrice = monthlyPrice;
    }

    public Long getWeekPrice() {
        return weekPrice;
    }

    public void setWeekPrice(Long weekPrice) {
        this.weekPrice = weekPrice;
    }

    public Boolean getIndividual() {
        return isIndividual;
    }

    public void setIndividual(Boolean individual) {
        isIndividual = individual;
    }
}
