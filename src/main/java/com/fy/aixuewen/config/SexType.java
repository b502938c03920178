/*
 * Maps the two sexes to the Short codes 0 and 1, each with its display label.
 */
package com.fy.aixuewen.config;

/**
 * Description 性别类型
 */
public enum SexType {

    MAN(Short.valueOf("0"),"男"),
    WOMAN(Short.valueOf("1"),"女");

    private Short code;

    private String value;

    SexType(Short code, String value) {
        this.code = code;
        this.value = value;
    }

    public Short getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }
}
