/*
 * Holds one sales update as a title, its content and a dateline string. HouseNewsInfor reuses
 * these three fields unchanged.
 */
package com.sytavan;

public class SellStateInfor {

	private String title;
	private String content;
	private String dateline;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDateline() {
		return dateline;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

}
