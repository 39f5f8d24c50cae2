/*
 * Holds one entry made of a city, a kftid, a title, a housetitle, a place and a special text, plus
 * a list of HouseidItem entries. All values are stored as the setters receive them. The list is
 * kept by reference, so later changes the caller makes to it show through getHouseidItem.
 */
package com.sytavan.Cont;

import java.util.List;

public class LookFangInfor {

	private String city;
	private String kftid;
	private String title;
	private String housetitle;
	private String place;
	private String special;
	/**
	 * Stays null until setHouseidItem is called, so readers must expect null.
	 */
	private List<HouseidItem> houseidItem;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getKftid() {
		return kftid;
	}

	public void setKftid(String kftid) {
		this.kftid = kftid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getHousetitle() {
		return housetitle;
	}

	public void setHousetitle(String housetitle) {
		this.housetitle = housetitle;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public String getSpecial() {
		return special;
	}

	public void setSpecial(String special) {
		this.special = special;
	}

	public List<HouseidItem> getHouseidItem() {
		return houseidItem;
	}

	public void setHouseidItem(List<HouseidItem> houseidItem) {
		this.houseidItem = houseidItem;
	}

}
