/*
 * A district record that adds its parent's id to the BaseAddress fields; toString leaves out the
 * coordinates.
 */
package com.valsavel.libutils.city;

/**
 * 区县
 */
public class RegionVo extends BaseAddress {

    /**
     * 所属上级的id
     */
    private int cityId;

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    @Override
    public String toString() {
        return "RegionVo [cityId=" + cityId + ", id=" + id + ", name=" + name + "]";
    }
}
