/*
 * Extends BaseRole with an id, a certificate string and a level, all nullable and stored without
 * checks.
 */
package com.welnorio.aixuexi.entry;

public class PsychologistVo extends BaseRole {
    private String  psychologistId;
    private String psychologistCertificate;
    /**
     * Integer here, so level may be null, whereas PsychologicalCounselingVo keeps its level as a
     * primitive int that defaults to 0.
     */
    private Integer level;

    public String getPsychologistId() {
        return psychologistId;
    }

    public void setPsychologistId(String psychologistId) {
        this.psychologistId = psychologistId;
    }

    public String getPsychologistCertificate() {
        return psychologistCertificate;
    }

    public void setPsychologistCertificate(String psychologistCertificate) {
        this.psychologistCertificate = psychologistCertificate;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }
}
