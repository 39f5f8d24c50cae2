/*
 * Holds an id and its tips text as two strings, stored and returned with no change.
 */
package com.sytavan.Cont;

public class PriceInfor {

	private String id;
	private String tips;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

}
