/*
 * Holds one property item: its code, its display value and the code of the category row it belongs
 * to, which is set only through the three-argument constructor.
 */
package com.fy.aixuewen.property;

/**
 * 属性项(年级、科目、学历等)，一项即属性库中的一行
 */
public class PropertyInfo {

    /**
     * code of the level-1 row (the PropertyType) this item belongs to.
     */
    private Integer parentId;

    private Integer code;

    private String value;

    /**
     * Leaves every field null, for callers that fill code and value through the setters.
     */
    public PropertyInfo() {
    }

    public PropertyInfo(Integer parentId, Integer code, String value) {
        this.parentId = parentId;
        this.code = code;
        this.value = value;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
