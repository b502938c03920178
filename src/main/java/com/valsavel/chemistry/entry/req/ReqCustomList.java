/*
 * Holds the grade, category and sort-order filters for an article list query. Only setters are
 * declared, so the fields are read by whatever serializes the object.
 */
package com.valsavel.chemistry.entry.req;

/**
 * 文章列表的筛选条件；为null的条件不筛选。页码用ReqArticle的currentPage
 */
public class ReqCustomList extends ReqArticle {

    /**
     * 年级
     */
    private Integer grade;

    /**
     * 分类
     */
    private Integer category;

    /**
     * 排序方式
     */
    private Integer order;

    public void setGrade(Integer grade) {
        this.grade = grade;
    }

    public void setCategory(Integer category) {
        this.category = category;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }
}
