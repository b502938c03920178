/*
 * Value object for a city that holds a province id and its list of regions, inherits id and name
 * from BaseAddress, and looks up a region's name by id.
 */
package com.valsavel.libutils.city;

import java.util.Iterator;
import java.util.List;

public class CityVo extends BaseAddress{

	private int provinceId;
	private List<RegionVo> regionList;

	public int getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(int provinceId) {
		this.provinceId = provinceId;
	}

	public List<RegionVo> getRegionList() {
		return regionList;
	}

	public void setRegionList(List<RegionVo> regionList) {
		this.regionList = regionList;
	}

	/**
	 * Returns the first matching region's name, or "" when id is null, the list is null or empty,
	 * or no region matches.
	 */
	public String getRegionName(Integer id) {
		if (id == null || regionList == null || regionList.isEmpty())
			return "";
		String name = "";
		for (RegionVo region : regionList) {
			if (id == region.getId()) {
				return region.getName();
			}
		}

		return name;
	}

	@Override
	public String toString() {
		return "CityVo [provinceId=" + provinceId + ", regionList="
				+ regionList + ", id=" + id + ", name=" + name + "]";
	}


}
