/*
 * Holds one area as an id, its display text in contens and the Bzone entries under it. ViewMiddle
 * treats a null bzone list as an area with no plates.
 */
package com.sytavan.Cont;

import java.util.List;

public class AreaInfor {

	private String id;
	private String contens;
	private List<Bzone> bzone;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContens() {
		return contens;
	}

	public void setContens(String contens) {
		this.contens = contens;
	}

	public List<Bzone> getBzone() {
		return bzone;
	}

	public void setBzone(List<Bzone> bzone) {
		this.bzone = bzone;
	}

}
