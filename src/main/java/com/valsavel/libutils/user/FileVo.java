/*
 * Carries one file, identified by URL or name, with optional raw bytes and an operation code. The
 * byte array is stored and returned as the same reference, so later changes to the array show
 * through.
 */
package com.valsavel.libutils.user;

import com.valsavel.libutils.entry.AutoType;

/**
 * 文件（图片、语音）：网络或本地地址、文件名、要上传的内容和操作类型
 */
public class FileVo implements AutoType {

    private String url;

    private String name;

    private byte[] data;

    /**
     * 操作类型，1 为上传
     */
    private Integer operate;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public Integer getOperate() {
        return operate;
    }

    public void setOperate(Integer operate) {
        this.operate = operate;
    }
}
