/*
 * Adds a lawyer id, a certificate image id and an integer level to the fields inherited from
 * BaseRole. It has accessors only and no defaults, so each of these fields is null until set.
 */
package com.welnorio.aixuexi.entry;

public class LawyerVo extends BaseRole {
    //律师id
    private String lawyerId;
    //律师证件图片id
    private String lawyerCertificate;
    //律师级别
    private Integer level;

    public String getLawyerId() {
        return lawyerId;
    }

    public void setLawyerId(String lawyerId) {
        this.lawyerId = lawyerId;
    }

    public String getLawyerCertificate() {
        return lawyerCertificate;
    }

    public void setLawyerCertificate(String lawyerCertificate) {
        this.lawyerCertificate = lawyerCertificate;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }
}
