/*
 * A province with its list of cities; toString prints the cities, id and name, but not the
 * coordinates inherited from BaseAddress.
 */
package com.valsavel.libutils.city;

import java.util.List;

/**
 * 省，带其下的市
 */
public class ProvinceVo extends BaseAddress {

    private List<CityVo> cityList;

    public List<CityVo> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityVo> cityList) {
        this.cityList = cityList;
    }

    @Override
    public String toString() {
        return "ProvinceVo [cityList=" + cityList + ", id=" + id + ", name=" + name + "]";
    }
}
