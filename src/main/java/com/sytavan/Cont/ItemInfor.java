/*
 * Adds a single type string on top of everything HouseBedRoom already holds.
 */
package com.sytavan.Cont;

/**
 * 全部户型里的一个户型: a floor plan, with the id of its kind.
 */
public class ItemInfor extends HouseBedRoom {

	private String type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
