/*
 * Holds one plate under an AreaInfor as an id and its contents text, which ViewMiddle lists as a
 * row.
 */
package com.sytavan.Cont;

public class Bzone {

	private String id;
	private String contents;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

}
