/*
 * Extends KeyWordInf, so one row carries the search fields plus map_x, map_y and city.
 */
package com.sytavan.Cont;

import com.sytavan.fragment.KeyWordInf;

/**
 * 楼盘列表的一行: the search row, plus the house's map point and city.
 */
public class WantLoveInfor extends KeyWordInf {

	/**
	 * The map point is stored as two strings, so callers must parse them before using them as
	 * numbers.
	 */
	private String map_x;
	private String map_y;
	private String city;

	public String getMap_x() {
		return map_x;
	}

	public void setMap_x(String map_x) {
		this.map_x = map_x;
	}

	public String getMap_y() {
		return map_y;
	}

	public void setMap_y(String map_y) {
		this.map_y = map_y;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
}
