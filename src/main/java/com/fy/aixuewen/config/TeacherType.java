package com.fy.aixuewen.config;

/**
 * Description 老师身份类型
 */
public enum TeacherType {

    /**
     * 学生:1 实习老师:2 教师:3, the identity codes the teacher registration sends.
     */
    STUDENT(1, "在校生"),
    INTERNSH(2, "实习老师"),
    TEACHER(3, "全职老师");

    private Integer code;

    private String value;

    /**
     * value is the label of the identity, for example 全职老师 for code 3.
     */
    TeacherType(Integer code, String value) {
        this.code = code;
        this.value = value;
    }

    public Integer getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }
}
