/*
 * Serializable summary of one house in a listing: name, price, area, cover image, address,
 * discount, map coordinates and a list of HouseTags. It only stores and returns values, and
 * lookFangListAsy builds one per entry of a house list. The getters hand back the stored
 * references, so a caller that edits the returned tag list changes this item's list.
 */
package com.sytavan.Cont;

import java.io.Serializable;
import java.util.List;

public class HouseidItem implements Serializable {

	/**
	 * A fixed serialVersionUID lets serialized copies still load after changes to the class, as
	 * long as this number is left unchanged.
	 */
	private static final long serialVersionUID = 8788630034619822672L;
	private String houseid;
	private String housename;
	private String area;
	private String price;
	private String eft;
	private String coverurl;
	private String houseaddr;
	private String discount;
	
	/**
	 * Map coordinates are held as strings, and lookFangListAsy never sets them, so items built
	 * there keep them null.
	 */
	private String map_x;
	private String map_y;
	
	
	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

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

	/**
	 * lookFangListAsy always sets this to a list, which is empty rather than null when a house has
	 * no tags.
	 */
	private List<HouseTags> houseTags;
	
	

	public String getHouseid() {
		return houseid;
	}

	public void setHouseid(String houseid) {
		this.houseid = houseid;
	}

	public String getCoverurl() {
		return coverurl;
	}

	public void setCoverurl(String coverurl) {
		this.coverurl = coverurl;
	}

	public List<HouseTags> getHouseTags() {
		return houseTags;
	}

	public void setHouseTags(List<HouseTags> houseTags) {
		this.houseTags = houseTags;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getHousename() {
		return housename;
	}

	public void setHousename(String housename) {
		this.housename = housename;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getEft() {
		return eft;
	}

	public void setEft(String eft) {
		this.eft = eft;
	}

	public String getHouseaddr() {
		return houseaddr;
	}

	public void setHouseaddr(String houseaddr) {
		this.houseaddr = houseaddr;
	}

}
