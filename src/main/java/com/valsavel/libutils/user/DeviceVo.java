/*
 * Plain holder for device details sent with requests: IMEI, model and version as strings, each
 * with a getter and setter and null until set.
 */
package com.valsavel.libutils.user;

import com.valsavel.libutils.entry.AutoType;

/**
 * 随请求发给后台的设备信息
 */
public class DeviceVo implements AutoType {

    private String imei;

    private String model;

    private String version;

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
