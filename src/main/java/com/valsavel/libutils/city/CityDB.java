/*
 * Wraps a list of cities, stored and returned as given; it is null until set.
 */
package com.valsavel.libutils.city;

import java.util.List;

/**
 * 从 region 库读出的全部城市（按拼音排序）
 */
public class CityDB {

    private List<City> citys;

    public List<City> getCitys() {
        return citys;
    }

    public void setCitys(List<City> citys) {
        this.citys = citys;
    }
}
