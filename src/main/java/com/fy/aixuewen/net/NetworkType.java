/*
 * Lists the kinds of network connection, each pairing a numeric code with a display name.
 */
package com.fy.aixuewen.net;

/**
 * Description 网络连接类型
 */
public enum NetworkType {

    NETWORK_TYPE_NONE(0, "无网络"),
    NETWORK_TYPE_WAP(1, "WAP网络"),
    NETWORK_TYPE_NET(2, "NET网络");

    private Integer code;

    private String value;

    NetworkType(Integer code, String value) {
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
