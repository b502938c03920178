package com.fy.aixuewen.config;

/**
 * Description 信息(课程、服务等)上下线状态类型
 */
public enum InfoStatusType {

    /**
     * Codes are Strings, matching the status field of the server's entries. The value is the word
     * shown on the button that switches to this status.
     */
    OFFLINE("0", "下线"),
    /**
     * Codes are Strings, so compare them with equals on the code, not as numbers.
     */
    ONLINE("1", "上线");

    private String code;

    private String value;

    InfoStatusType(String code, String value) {
        this.code = code;
        this.value = value;
    }

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }
}
