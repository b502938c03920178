/*
 * One queued upload, pairing a local path and an Integer key with the FileVo to send; img can be
 * set but has no getter in this class.
 */
package com.valsavel.libutils.upload;

import com.valsavel.libutils.user.FileVo;

/**
 * 上传队列中的一个文件：本地路径、调用方的标识 key，以及要发给后台的文件 img
 */
public class ReqUploadFiles {

    private String path;

    private Integer key;

    private FileVo img;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Integer getKey() {
        return key;
    }

    public void setKey(Integer key) {
        this.key = key;
    }

    public void setImg(FileVo img) {
        this.img = img;
    }
}
