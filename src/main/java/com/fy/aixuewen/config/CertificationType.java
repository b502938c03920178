/*
 * Certification states with codes from -1 (never applied) to 2 (approved), each paired with its
 * display label.
 */
package com.fy.aixuewen.config;

/**
 * Description 认证状态类型
 */
public enum CertificationType {

    NOT_APPLIED(-1, "没有申请"),
    WAIT_CERTIFICATION(0, "等待认证"),
    FAIL_CERTIFICATED(1, "认证失败"),
    SUCCESS_CERTIFICATED(2, "认证通过");

    private Integer code;

    private String value;

    CertificationType(Integer code, String value) {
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
