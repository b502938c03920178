/*
 * One forum post with its author, display and moderation data. Text, comma-joined picture
 * addresses, a like counter, an anonymity flag and a status are editable through setters. The id,
 * author fields and post time can only be read here. Status runs from draft through published to
 * banned.
 */
package com.welnorio.aixuexi.entry;

import com.valsavel.libutils.entry.AutoType;

/**
 * 帖子
 */
public class PostVo implements AutoType {

    private static final long serialVersionUID = 1L;

    // 帖子id
    private String postId;
    // 发帖人id
    private String customerId;
    // 标题
    private String titleName;
    // 内容
    private String contentText;
    // 图片地址，逗号分隔
    private String imageList;
    // 发帖人
    private String author;
    // 发帖人头像
    private String authorAvatar;
    // 发帖时间 yyyy-MM-dd HH:mm:ss
    private String postTime;
    // 顶的次数
    private Long ding = 0L;
    // 是否匿名
    private boolean anonymous;
    // 状态：1草稿（可发布），2已发布，3被禁
    private Integer status;
    // 来源
    private Integer source;

    public String getPostId() {
        return postId;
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

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    /**
     * Returned as one comma-joined string; splitting it into separate addresses is left to the
     * caller.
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

    public String getPostTime() {
        return postTime;
    }

    /**
     * Starts at 0L rather than null, so a fresh post reports 0 likes unless setDing(null) is
     * called.
     */
    public Long getDing() {
        return ding;
    }

    public void setDing(Long ding) {
        this.ding = ding;
    }

    /**
     * The field is a primitive boolean, so an unset post reads as not anonymous (false).
     */
    public boolean getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }

    /**
     * Null until set, so unboxing it straight into an int throws NullPointerException.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Source can be set but not read through this class.
     */
    public void setSource(Integer source) {
        this.source = source;
    }
}
