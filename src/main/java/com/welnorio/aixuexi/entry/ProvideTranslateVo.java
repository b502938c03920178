/*
 * Holds a teacher's translation offering: the offer id, the teacher's user id, the languages the
 * teacher can translate, the price, the location id, and the teacher's name, rating, identity,
 * avatar and status. It has accessors only and no defaults. Every field is null until set, so each
 * boxed number needs a null check before it is unboxed.
 */
package com.welnorio.aixuexi.entry;

import com.valsavel.libutils.entry.AutoType;

public class ProvideTranslateVo implements AutoType {
    //翻译id
    private String translateId;
    //老师id
    private String customerId;
    //老师可翻译语言id
    private String languagesList;
    //翻译价格
    private Long price;
    //老师地点id
    private Integer places;
    //老师姓名
    private String teacherName;
    //老师评价
    private Double teacherEvaluate;
    //老师身份
    private Integer teacherIdentity;
    //老师头像
    private String teacherAvatar;
    //翻译状态
    private Integer status;

    public String getTranslateId() {
        return translateId;
    }

    public void setTranslateId(String translateId) {
        this.translateId = translateId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * The translatable languages are held in one string rather than a list, so callers must parse
     * or match the individual ids themselves.
     */
    public String getLanguagesList() {
        return languagesList;
    }

    public void setLanguagesList(String languagesList) {
        this.languagesList = languagesList;
    }

    /**
     * The price is a boxed Long with no unit stated here, and it is null until set.
     */
    public Long getPrice() {
        return price;
    }

    public void setPrice(Long price) {
        this.price = price;
    }

    public Integer getPlaces() {
        return places;
    }

    public void setPlaces(Integer places) {
        this.places = places;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    /**
     * The rating is a boxed Double that stays null for a teacher without a rating, until it is
     * set.
     */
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

    public String getTeacherAvatar() {
        return teacherAvatar;
    }

    public void setTeacherAvatar(String teacherAvatar) {
        this.teacherAvatar = teacherAvatar;
    }

    /**
     * Status is an Integer here, while ExTeacher and LegalServiceVo keep status as a String.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
