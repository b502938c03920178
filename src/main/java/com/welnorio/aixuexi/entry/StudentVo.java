/*
 * Student verification data extending BaseRole with a school name and a numeric grade code; the
 * shared role fields are inherited.
 */
package com.welnorio.aixuexi.entry;

/**
 * 学生认证资料
 */
public class StudentVo extends BaseRole {

    private static final long serialVersionUID = 1L;

    // 学校
    private String school;
    // 年级编码
    private Integer grade;

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public Integer getGrade() {
        return grade;
    }

    public void setGrade(Integer grade) {
        this.grade = grade;
    }
}
