/*
 * Holds one note directory: its id, the owning user's id, its name, its note count and its
 * creation time as text. It has plain getters and setters, and only the note count has a default
 * value.
 */
package com.welnorio.aixuexi.entry;

import com.valsavel.libutils.entry.AutoType;

public class DirectoriesVo implements AutoType{
    //目录id
    private String directoriesId;
    //用户id
    private String customerId;
    //目录名称
    private String directoriesName;
    //笔记数量
    private Integer notesAmount = 0;
    //创建时间
    private String createTime;

    public String getDirectoriesId() {
        return directoriesId;
    }

    public void setDirectoriesId(String directoriesId) {
        this.directoriesId = directoriesId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getDirectoriesName() {
        return directoriesName;
    }

    public void setDirectoriesName(String directoriesName) {
        this.directoriesName = directoriesName;
    }

    /**
     * Starts at 0 rather than null, but setNotesAmount(null) can still make this return null.
     */
    public Integer getNotesAmount() {
        return notesAmount;
    }

    public void setNotesAmount(Integer notesAmount) {
        this.notesAmount = notesAmount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
