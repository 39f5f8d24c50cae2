/*
 * Holds one group of floor plans: the group's typename and the ItemInfor entries listed under it,
 * stored and returned by plain accessors.
 */
package com.sytavan;

import com.sytavan.Cont.ItemInfor;

import java.util.List;

public class AllHouseStyleInfor {

	private String typename;
	private List<ItemInfor> item;

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

	public List<ItemInfor> getItem() {
		return item;
	}

	public void setItem(List<ItemInfor> item) {
		this.item = item;
	}

}
