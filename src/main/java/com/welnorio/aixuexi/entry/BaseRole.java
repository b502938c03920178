/*
 * Holds the certification details that every identity shares: name and nickname, sex, birthday,
 * address with province, city and district ids, degree and three specialty codes, and the
 * addresses of the identity and graduation certificate images. Everything except the certification
 * state and the rejection reason can be set, so those two only come from the server and are read.
 * All codes and ids are boxed, so an unfilled field reads as null.
 */
package com.welnorio.aixuexi.entry;

import com.valsavel.libutils.entry.AutoType;

/**
 * 各身份（学生、老师、律师、心理医生）认证资料的公共部分
 */
public class BaseRole implements AutoType {

    private static final long serialVersionUID = 1L;

    // 姓名
    private String name;
    // 昵称
    private String nickname;
    // 性别（SexType）
    private Short sex;
    // 生日
    private String birthday;
    // 地址
    private String address;
    // 省id
    private Integer provinceId;
    // 市id
    private Integer cityId;
    // 区id
    private Integer districtId;
    // 学历编码
    private Integer degrees;
    // 专长1编码
    private Integer specialty1;
    // 专长2编码
    private Integer specialty2;
    // 专长3编码
    private Integer specialty3;
    // 身份证图片地址
    private String identityCertificate;
    // 毕业证图片地址
    private String graduationCertificate;
    // 认证状态（CertificationType）
    private Integer certification;
    // 认证未通过的原因
    private String comments;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Null when never filled, so unboxing it into a short throws NullPointerException; the same
     * holds for every Integer getter here.
     */
    public Short getSex() {
        return sex;
    }

    public void setSex(Short sex) {
        this.sex = sex;
    }

    /**
     * Kept as a string; no date format is checked here.
     */
    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * The three region ids are stored separately, and nothing here checks that the city lies in
     * the province or the district in the city.
     */
    public Integer getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(Integer provinceId) {
        this.provinceId = provinceId;
    }

    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public Integer getDistrictId() {
        return districtId;
    }

    public void setDistrictId(Integer districtId) {
        this.districtId = districtId;
    }

    /**
     * Holds a code, not a display name; turning it into text is left to callers.
     */
    public Integer getDegrees() {
        return degrees;
    }

    public void setDegrees(Integer degrees) {
        this.degrees = degrees;
    }

    /**
     * The three specialty slots are independent: nothing checks their order, and the same code may
     * be set in two of them.
     */
    public Integer getSpecialty1() {
        return specialty1;
    }

    public void setSpecialty1(Integer specialty1) {
        this.specialty1 = specialty1;
    }

    public Integer getSpecialty2() {
        return specialty2;
    }

    public void setSpecialty2(Integer specialty2) {
        this.specialty2 = specialty2;
    }

    public Integer getSpecialty3() {
        return specialty3;
    }

    public void setSpecialty3(Integer specialty3) {
        this.specialty3 = specialty3;
    }

    /**
     * Stores an image address, not image data, so the picture must be uploaded before this is set.
     */
    public String getIdentityCertificate() {
        return identityCertificate;
    }

    public void setIdentityCertificate(String identityCertificate) {
        this.identityCertificate = identityCertificate;
    }

    public String getGraduationCertificate() {
        return graduationCertificate;
    }

    public void setGraduationCertificate(String graduationCertificate) {
        this.graduationCertificate = graduationCertificate;
    }

    /**
     * No setter: the state only comes from the server and is only read here.
     */
    public Integer getCertification() {
        return certification;
    }

    /**
     * Returned as the server sent it; may be null when there is no rejection.
     */
    public String getComments() {
        return comments;
    }
}
