/*
 * User profile whose four role certification states are nullable Integers initialised to -1, so a
 * newly built object reads as not applied in every role. A state becomes null only if a setter is
 * given null.
 */
package com.valsavel.libutils.user;

import com.valsavel.libutils.entry.AutoType;

/**
 * 当前用户的资料，字段名即后台返回的 JSON 名（登录、注册、获取信息时返回）。
 * 四种角色的认证状态：-1 未申请，0 认证中，1 认证失败，2 已认证。
 */
public class UserInfo implements AutoType {

    /** 客户id */
    private String customerId;

    /** 昵称 */
    private String nickname;

    /** 手机号 */
    private String mobile;

    /** 头像地址 */
    private String avatar;

    /** 学生认证状态 */
    private Integer studentCertification = -1;

    /** 老师认证状态 */
    private Integer teacherCertification = -1;

    /** 律师认证状态 */
    private Integer lawyerCertification = -1;

    /** 心理医生认证状态 */
    private Integer psychologistCertification = -1;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Returns the boxed value; comparing it with an int unboxes it and throws NullPointerException
     * if a setter stored null.
     */
    public Integer getStudentCertification() {
        return studentCertification;
    }

    /**
     * Accepts any Integer; nothing here limits it to the range -1 to 2.
     */
    public void setStudentCertification(Integer studentCertification) {
        this.studentCertification = studentCertification;
    }

    public Integer getTeacherCertification() {
        return teacherCertification;
    }

    public void setTeacherCertification(Integer teacherCertification) {
        this.teacherCertification = teacherCertification;
    }

    public Integer getLawyerCertification() {
        return lawyerCertification;
    }

    public void setLawyerCertification(Integer lawyerCertification) {
        this.lawyerCertification = lawyerCertification;
    }

    public Integer getPsychologistCertification() {
        return psychologistCertification;
    }

    public void setPsychologistCertification(Integer psychologistCertification) {
        this.psychologistCertification = psychologistCertification;
    }

    @Override
    public String toString() {
        // Includes the mobile number and all four certification states, so any log that prints
        // this object contains them.
        return "UserInfo [customerId=" + customerId + ", nickname=" + nickname + ", mobile=" + mobile
                + ", avatar=" + avatar + ", studentCertification=" + studentCertification
                + ", teacherCertification=" + teacherCertification + ", lawyerCertification="
                + lawyerCertification + ", psychologistCertification=" + psychologistCertification + "]";
    }
}
