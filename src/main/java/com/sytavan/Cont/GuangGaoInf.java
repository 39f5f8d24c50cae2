/*
 * Holds one entry made of a type, a parm string, a thumb string and two title lines, title1 and
 * title2. All five are kept as strings exactly as the setters receive them.
 */
package com.sytavan.Cont;

public class GuangGaoInf {

	private String type;
	private String parm;
	private String thumb;
	private String title1;
	private String title2;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getParm() {
		return parm;
	}

	public void setParm(String parm) {
		this.parm = parm;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getTitle1() {
		return title1;
	}

	public void setTitle1(String title1) {
		this.title1 = title1;
	}

	public String getTitle2() {
		return title2;
	}

	public void setTitle2(String title2) {
		this.title2 = title2;
	}

}
