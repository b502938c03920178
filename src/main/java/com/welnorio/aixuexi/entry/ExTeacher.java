/*
 * Holds a teacher's profile: id, name, sex, rating, avatar, location id, two age values, teaching
 * years, tags, certificate images, introduction and status. The fields are protected, so
 * subclasses can read them directly and bypass the getters that supply defaults. Two getters
 * supply defaults: a null sex reads as 0, and a null or empty introduction is replaced by a fixed
 * built-in text.
 */
package com.welnorio.aixuexi.entry;

public class ExTeacher {
    //老师id
    protected String customerId;
    //老师姓名
    protected String teacherName;
    //老师性别
    protected Short teacherSex;
    //老师评价
    protected Double teacherEvaluate;
    /**
     * Avatar reference stored exactly as set, with no default.
     */
    protected String teacherAvatar;
    //老师身份
    protected Integer teacherIdentity;
    //老师地点id
    protected Integer places;
    //老师年龄
    protected int age;
    //老师实际年龄
    protected Integer teacherAge;
    //教学年限
    protected Integer teachingYear;
    //老师标签
    protected String teacherFlags;
    //老师证件
    protected String imageLink;
    //其他证明图片信息
    protected String otherImageLink;
    //个人介绍
    protected String personalIntroduction;
    //老师状态
    protected String status;

    /**
     * A null or empty introduction is overwritten in the field itself with a fixed multi-line
     * Chinese text, so this getter changes state. After the first call the field is never empty
     * again, and later code can no longer tell that no introduction was supplied.
     */
    public String getPersonalIntroduction() {
        if(personalIntroduction == null || personalIntroduction.equals("")){
            personalIntroduction = "俞敏洪，1962年10月15日出生于江苏省江阴市夏港街道，新东方教育集团创始人，\n" +
                    "英语教学与管理专家。担任新东方教育集团董事长、洪泰基金联合创始人、中国青\n" +
                    "年企业家协会副会长、中华全国青年联合会委员等职。\n" +
                    "1980年考入北京大学西语系，本科毕业后留校任教；1991年从北大辞职，1993年\n" +
                    "创办北京新东方学校，2006年带领新东方在美国纽约证交所上市，2009年获得\n" +
                    "CCTV年度经济人物[1]  ，2012年获得中国最具影响力的50位商界领袖。\n";
        }
        return personalIntroduction;
    }

    public void setPersonalIntroduction(String personalIntroduction) {
        this.personalIntroduction = personalIntroduction;
    }

    /**
     * A null sex reads as 0, so unboxing the result cannot throw; the stored field itself stays
     * null.
     */
    public Short getTeacherSex() {
        return teacherSex==null?(short)0:teacherSex;
    }

    public void setTeacherSex(Short teacherSex) {
        this.teacherSex = teacherSex;
    }

    /**
     * Status is kept here as a String, while HumanTranslateInfo and ProvideTranslateVo keep status
     * as an Integer.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public Double getTeacherEvaluate() {
        return teacherEvaluate;
    }

    public void setTeacherEvaluate(Double teacherEvaluate) {
        this.teacherEvaluate = teacherEvaluate;
    }

    public String getTeacherAvatar() {
        return teacherAvatar;
    }

    public void setTeacherAvatar(String teacherAvatar) {
        this.teacherAvatar = teacherAvatar;
    }

    public Integer getTeacherIdentity() {
        return teacherIdentity;
    }

    public void setTeacherIdentity(Integer teacherIdentity) {
        this.teacherIdentity = teacherIdentity;
    }

    public Integer getPlaces() {
        return places;
    }

    public void setPlaces(Integer places) {
        this.places = places;
    }

    /**
     * The age is a primitive int that defaults to 0, separate from the boxed teacherAge, which
     * stays null until set.
     */
    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public Integer getTeacherAge() {
        return teacherAge;
    }

    public void setTeacherAge(Integer teacherAge) {
        this.teacherAge = teacherAge;
    }

    public Integer getTeachingYear() {
        return teachingYear;
    }

    public void setTeachingYear(Integer teachingYear) {
        this.teachingYear = teachingYear;
    }

    public String getTeacherFlags() {
        return teacherFlags;
    }

    public void setTeacherFlags(String teacherFlags) {
        this.teacherFlags = teacherFlags;
    }

    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public String getOtherImageLink() {
        return otherImageLink;
    }

    public void setOtherImageLink(String otherImageLink) {
        this.otherImageLink = otherImageLink;
    }
}
