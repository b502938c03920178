/*
 * Response for the version check and the class-entry calls. NetHelper's RESP form maps the whole
 * reply JSON onto this class, so these fields sit beside status and msg rather than inside obj.
 */
package com.valsavel.chemistry.entry.resp;

/**
 * 版本信息和直播地址的返回
 */
public class RespMapInfo extends BaseResp {

    /**
     * 服务器上app的版本号，如"1.3.0"
     */
    private String version;

    /**
     * 新版本的下载地址
     */
    private String downUrl;

    /**
     * 新版本的描述
     */
    private String updateDesc;

    /**
     * 直播地址
     */
    private String live_url;

    public String getVersion() {
        return version;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public String getUpdateDesc() {
        return updateDesc;
    }

    public String getLive_url() {
        return live_url;
    }
}
