/*
 * Holds one news row as strings: newsid, title, description, inputtime and thumb. NewsAdapter
 * shows these as the title, summary, date and picture.
 */
package com.sytavan.Cont;

public class NewsInfor {

	private String newsid;
	private String title;
	private String description;
	/**
	 * NewsAdapter parses this with Long.parseLong, so it must hold numeric text.
	 */
	private String inputtime;
	private String thumb;

	public String getNewsid() {
		return newsid;
	}

	public void setNewsid(String newsid) {
		this.newsid = newsid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getInputtime() {
		return inputtime;
	}

	public void setInputtime(String inputtime) {
		this.inputtime = inputtime;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

}
