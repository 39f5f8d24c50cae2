package com.sytavan.Cont;

import java.util.List;

public class WantLoveInfor {

	private String map_x;
	private String map_y;
	private String city;
	private String bzone;
	private String area;
	private String coverurl;
	private String discount;
	private String housename;
	private String price;
	private String houseid;
	private String eft;
	private String kft;
	private String total;
	private List<HouseTags> housetags;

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

	public String getBzone() {
		return bzone;
	}

	public void setBzone(String bzone) {
		this.bzone = bzone;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getCoverurl() {
		return coverurl;
	}

	public void setCoverurl(String coverurl) {
		this.coverurl = coverurl;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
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

	public String getHouseid() {
		return houseid;
	}

	public void setHouseid(String houseid) {
		this.houseid = houseid;
	}

	public String getEft() {
		return eft;
	}

	public void setEft(String eft) {
		this.eft = eft;
	}

	public String getKft() {
		return kft;
	}

	public void setKft(String kft) {
		this.kft = kft;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public List<HouseTags> getHousetags() {
		return housetags;
	}

	public void setHousetags(List<HouseTags> housetags) {
		this.housetags = housetags;
	}

}
