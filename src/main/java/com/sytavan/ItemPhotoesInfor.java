/*
 * Holds one photo as a title, a url and a bigimg address. It implements Serializable, so Java
 * serialization writes all three strings into the stream.
 */
package com.sytavan;

import java.io.Serializable;

public class ItemPhotoesInfor implements Serializable {

	/**
	 * Fixed at 1L. Changing it makes copies serialized under the old value fail to load.
	 */
	private static final long serialVersionUID = 1L;
	private String title;
	private String url;
	private String bigimg;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getBigimg() {
		return bigimg;
	}

	public void setBigimg(String bigimg) {
		this.bigimg = bigimg;
	}

}
