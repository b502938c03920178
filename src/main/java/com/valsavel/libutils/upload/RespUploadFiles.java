/*
 * Upload response holding a string result code and the uploaded file's URL; it has getters but no
 * setters, and toString prints both fields.
 */
package com.valsavel.libutils.upload;

import com.valsavel.libutils.entry.AutoType;

/**
 * 文件上传的返回：结果码（见 ResultType）和文件的网络地址
 */
public class RespUploadFiles implements AutoType {

    private String resultCode;

    private String url;

    public String getResultCode() {
        return resultCode;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "RespUploadFiles [resultCode=" + resultCode + ", url=" + url + "]";
    }
}
