/*
 * An entry in a city list, holding province and city names, a number kept as a string, and three
 * pinyin forms used for sorting and grouping by letter. Everything except the coordinates is fixed
 * by the constructor; lat and lng start as null and are set afterwards.
 */
package com.valsavel.libutils.city;

/**
 * 城市列表中的一项：按拼音排序、按首字母分组
 */
public class City {

    /** 所属省份 */
    private String province;

    /** 城市名 */
    private String city;

    /** 城市编号（region 表的 id） */
    private String number;

    /** 拼音首字母 */
    private String firstPY;

    /** 全拼 */
    private String allPY;

    /** 各字拼音的首字母 */
    private String allFirstPY;

    /**
     * City does not extend BaseAddress; it keeps its own string coordinates.
     */
    private String lat;

    private String lng;

    public City(String province, String city, String number, String firstPY, String allPY, String allFirstPY) {
        this.province = province;
        this.city = city;
        this.number = number;
        this.firstPY = firstPY;
        this.allPY = allPY;
        this.allFirstPY = allFirstPY;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getNumber() {
        return number;
    }

    public String getFirstPY() {
        return firstPY;
    }

    public String getAllPY() {
        return allPY;
    }

    public String getAllFirstPY() {
        return allFirstPY;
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
