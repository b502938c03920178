/*
 * Holds one note: its id, author user, title, source code, image list text, body, status, like
 * count and liked flag, view and comment counts, grade and subject lists, and directory id and
 * name. Most string fields start empty and the counters start at zero, so a new instance has no
 * nulls in those fields. The directory id and directory name are the exceptions and begin as null.
 * The like count and the liked flag share the setter name setZan and are told apart only by
 * parameter type.
 */
package com.welnorio.aixuexi.entry;

import com.valsavel.libutils.entry.AutoType;

public class NotesVo implements AutoType{
    private String notesId = "";
    //内容创建人
    private String customerId = "";
    //内容标题
    private String titleName = "";
    //资源来源
    private Integer source = 2;
    //图片信息
    private String imageList = "";
    //内容描述
    private String contentText = "";
    //数据状态
    private Integer status = 2;
    //点赞数
    private Long zan = 0L;
    //文章原作者
    private String author = "";
    //原作者头像
    private String authorAvatar = "";
    //查看次数
    private Long browsingTimes = 0L;
    //年级列表
    private String gradeList = "10005";
    //学科列表
    private String subjectList = "12006";
    //目录id
    private String directoriesId;
    //目录名称
    private String directoriesName;
    //是否赞过
    private boolean isZan;
    //评论数量
    private long commentCount;

    public String getNotesId() {
        return notesId;
    }

    public void setNotesId(String notesId) {
        this.notesId = notesId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    /**
     * Defaults to 2 for a new note until it is set; status starts at the same value.
     */
    public Integer getSource() {
        return source;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    public String getImageList() {
        return imageList;
    }

    public void setImageList(String imageList) {
        this.imageList = imageList;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getZan() {
        return zan;
    }

    /**
     * This overload, taking Long, sets the like count; a long argument such as 5L boxes to it. A
     * boolean argument selects setZan(boolean) instead, which changes only the liked flag.
     */
    public void setZan(Long zan) {
        this.zan = zan;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthorAvatar() {
        return authorAvatar;
    }

    public void setAuthorAvatar(String authorAvatar) {
        this.authorAvatar = authorAvatar;
    }

    public Long getBrowsingTimes() {
        return browsingTimes;
    }

    public void setBrowsingTimes(Long browsingTimes) {
        this.browsingTimes = browsingTimes;
    }

    /**
     * Starts as a fixed grade code string until it is set; subjectList likewise starts with its
     * own fixed code, so neither list is empty by default.
     */
    public String getGradeList() {
        return gradeList;
    }

    public void setGradeList(String gradeList) {
        this.gradeList = gradeList;
    }

    public String getSubjectList() {
        return subjectList;
    }

    public void setSubjectList(String subjectList) {
        this.subjectList = subjectList;
    }

    /**
     * Unlike the other string fields, the directory id and name start as null, so callers must
     * check for null before using them.
     */
    public String getDirectoriesId() {
        return directoriesId;
    }

    public void setDirectoriesId(String directoriesId) {
        this.directoriesId = directoriesId;
    }

    public String getDirectoriesName() {
        return directoriesName;
    }

    public void setDirectoriesName(String directoriesName) {
        this.directoriesName = directoriesName;
    }

    /**
     * Reads the liked flag; the like count is read through getZan.
     */
    public boolean isZan() {
        return isZan;
    }

    public void setZan(boolean zan) {
        isZan = zan;
    }

    /**
     * The comment count is a primitive long, so a count that was never set reads as 0.
     */
    public long getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }
}
