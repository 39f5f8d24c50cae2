/*
 * Holds one photo as a title, a typename string and an image url, all stored as plain strings with
 * no checks.
 */
package com.sytavan.Cont;

public class SomeOneStylePhotoInf {

	private String title;
	private String typename;
	private String url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
