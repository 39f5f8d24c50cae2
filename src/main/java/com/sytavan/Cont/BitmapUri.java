/*
 * Holds an image address in bitmapUri together with a parm string and a type string, all stored
 * exactly as the setters receive them.
 */
package com.sytavan.Cont;

public class BitmapUri {

	private String bitmapUri;
	private String parm;
	private String type;

	public String getBitmapUri() {
		return bitmapUri;
	}

	public void setBitmapUri(String bitmapUri) {
		this.bitmapUri = bitmapUri;
	}

	public String getParm() {
		return parm;
	}

	public void setParm(String parm) {
		this.parm = parm;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
