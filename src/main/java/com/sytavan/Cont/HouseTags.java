/*
 * Holds one house tag as an id plus its text. lookFangListAsy sets only contents, so housetag_id
 * stays null there.
 */
package com.sytavan.Cont;

public class HouseTags {

	private String housetag_id;
	private String contents;

	public String getHousetag_id() {
		return housetag_id;
	}

	public void setHousetag_id(String housetag_id) {
		this.housetag_id = housetag_id;
	}

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

}
