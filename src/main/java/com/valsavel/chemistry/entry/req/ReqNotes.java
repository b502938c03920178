/*
 * Holds the grade, subject and sort-order filters for a courseware list query. Only setters are
 * declared, so the fields are read by whatever serializes the object.
 */
package com.valsavel.chemistry.entry.req;

/**
 * 课件列表的筛选条件；为null的条件不筛选。页码用ReqArticle的currentPage
 */
public class ReqNotes extends ReqArticle {

    /**
     * 年级
     */
    private Integer grade;

    /**
     * 学科
     */
    private Integer subject;

    /**
     * 排序方式
     */
    private Integer order;

    public void setGrade(Integer grade) {
        this.grade = grade;
    }

    public void setSubject(Integer subject) {
        this.subject = subject;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }
}
