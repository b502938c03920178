/*
 * Holds one comment on an article, a courseware item or a post. The author, text and time can be
 * both read and set. The article id and courseware id have only setters, so they are written when
 * a new comment is sent and never read in this class.
 */
package com.welnorio.aixuexi.entry;

import com.valsavel.libutils.entry.AutoType;

/**
 * 评论（文章、课件、帖子）
 */
public class CommentVo implements AutoType {

    private static final long serialVersionUID = 1L;

    // 评论人id
    private String customerId;
    // 评论人昵称
    private String nickName;
    // 评论人头像
    private String authorAvatar;
    // 评论内容
    private String content;
    // 发布时间 yyyy-MM-dd HH:mm:ss
    private String publishDate;
    // 评论的文章id
    private String articleId;
    // 评论的课件id
    private String notesId;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAuthorAvatar() {
        return authorAvatar;
    }

    public void setAuthorAvatar(String authorAvatar) {
        this.authorAvatar = authorAvatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returned as a string in the format noted above; nothing here parses or checks it.
     */
    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    /**
     * Write-only, like setNotesId: the target id goes out with the comment and is not read back
     * here.
     */
    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setNotesId(String notesId) {
        this.notesId = notesId;
    }
}
