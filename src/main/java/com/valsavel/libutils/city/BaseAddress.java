/*
 * Serializable base for province, city and district records: an int id, a name, and latitude and
 * longitude kept as strings. The fields are protected so that subclasses' toString methods read
 * them directly.
 */
package com.valsavel.libutils.city;

import java.io.Serializable;

/**
 * 省、市、区共有的地址信息：region 表中的 id、名称和经纬度
 */
public class BaseAddress implements Serializable {

    protected int id;

    protected String name;

    protected String lat;

    protected String lng;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
