/*
 * Maps server result codes to string values; only SUCCESS, with code "0", is defined.
 */
package com.valsavel.libutils.http;

/**
 * 后台返回的结果码
 */
public enum ResultType {

    /** 成功 */
    SUCCESS("0");

    private final String code;

    ResultType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
