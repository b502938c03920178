package com.fy.aixuewen.property;

/**
 * Description 属性类型，code 即属性库(property 表)中 level 为 1 的分类行的 code，
 * 其子项的 parent_id 等于该 code
 */
public enum PropertyType {

    /**
     * Codes do not run in sequence: 1 to 3 are categories, then the subject groups start at 11.
     */
    GRADE(1, "年级"),
    FORMAL_SCHOOLING(2, "学历"),
    LANGUAGE(3, "语种"),
    /**
     * Subject groups. A grade row's subject_parent_id names one of them; 12, 13 and 14 together
     * hold every subject a teacher can teach.
     */
    PRIMARY_SUBJECT(11, "小学科目"),
    MIDDLE_SUBJECT(12, "中学科目"),
    COLLEGE_SUBJECT(13, "大专科目"),
    UNDERGRADEATE_SUBJECT(14, "本科科目");

    private Integer code;

    private String value;

    PropertyType(Integer code, String value) {
        this.code = code;
        this.value = value;
    }

    /**
     * An Integer, matching PropertyInfo's parentId of the items under this type.
     */
    public Integer getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }
}
