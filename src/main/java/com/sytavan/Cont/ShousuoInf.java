/*
 * Holds a houseid and its housename as a pair of strings, with no check that the two belong
 * together.
 */
package com.sytavan.Cont;

public class ShousuoInf {

	private String houseid;
	private String housename;

	public String getHouseid() {
		return houseid;
	}

	public void setHouseid(String houseid) {
		this.houseid = houseid;
	}

	public String getHousename() {
		return housename;
	}

	public void setHousename(String housename) {
		this.housename = housename;
	}

}
