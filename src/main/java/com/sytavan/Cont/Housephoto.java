/*
 * Holds one photo entry: a num string, a title, a type with its typeid, and the image url, each
 * stored unchanged by its setter.
 */
package com.sytavan.Cont;

public class Housephoto {

	private String num;
	private String title;
	private String type;
	private String typeid;
	private String url;

	public void setNum(String num) {
		this.num = num;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTypeid() {
		return typeid;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
