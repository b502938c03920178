/*
 * Holds one article as the server sends it and as the edit screens fill it in. Id, creator,
 * author, avatar and comment count have only getters, so they come from the server and are only
 * read here. Title, abstract, body, images, status, type, source, grade and category can also be
 * set before the article is sent back. The like count and the has-liked flag are two separate
 * fields that share the name zan in their accessors.
 */
package com.welnorio.aixuexi.entry;

import com.valsavel.libutils.entry.AutoType;

/**
 * 文章
 */
public class ArticleVo implements AutoType {

    private static final long serialVersionUID = 1L;

    // 文章id
    private String articleId;
    // 文章创建人
    private String customerId;
    // 文章标题
    private String titleName;
    // 文章摘要
    private String abstractContent;
    // 文章内容
    private String contentText;
    // 图片地址，逗号分隔
    private String imageList;
    // 作者
    private String author;
    // 作者头像
    private String authorAvatar;
    // 点赞数
    private Long zan = 0L;
    // 是否赞过
    private boolean isZan;
    // 评论数量
    private long commentCount;
    // 状态：1草稿（可上线），2已发表，3被禁
    private Integer status;
    // 内容类型：1图片，其它为文字
    private Integer type;
    // 来源：1转载，其它为原创
    private Integer source;
    // 年级编码
    private Integer grade;
    // 分类编码
    private Integer category;

    /**
     * Read-only here: there is no setter, so the value only comes in with the server data.
     */
    public String getArticleId() {
        return articleId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getAbstractContent() {
        return abstractContent;
    }

    public void setAbstractContent(String abstractContent) {
        this.abstractContent = abstractContent;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    /**
     * Returns the raw comma-separated string; splitting it into single image addresses is left to
     * callers.
     */
    public String getImageList() {
        return imageList;
    }

    public void setImageList(String imageList) {
        this.imageList = imageList;
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthorAvatar() {
        return authorAvatar;
    }

    /**
     * Returns 0, not null, for an article whose count was never set, because the field starts at
     * 0L; only setZan(Long) with null makes it null.
     */
    public Long getZan() {
        return zan;
    }

    /**
     * This overload takes the count. A call with a Long, or with null, picks it; setZan(true) or
     * setZan(false) picks the boolean overload instead.
     */
    public void setZan(Long zan) {
        this.zan = zan;
    }

    /**
     * Reads the has-liked flag, which is false until set, unlike getZan, which reads the count.
     */
    public boolean isZan() {
        return isZan;
    }

    public void setZan(boolean zan) {
        this.isZan = zan;
    }

    /**
     * A primitive long, so it is 0 when the server sends no count.
     */
    public long getCommentCount() {
        return commentCount;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getSource() {
        return source;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    public Integer getGrade() {
        return grade;
    }

    public void setGrade(Integer grade) {
        this.grade = grade;
    }

    public Integer getCategory() {
        return category;
    }

    public void setCategory(Integer category) {
        this.category = category;
    }
}
