/*
 * Holds one photo group: its typename, a type string and the ItemPhotoesInfor entries in it, the
 * kind of list that HorizontalListViewAdapter displays.
 */
package com.sytavan;

import java.util.List;

public class PhotoesInfor {

	private String typename;
	private String type;
	private List<ItemPhotoesInfor> item;

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<ItemPhotoesInfor> getItem() {
		return item;
	}

	public void setItem(List<ItemPhotoesInfor> item) {
		this.item = item;
	}

}
