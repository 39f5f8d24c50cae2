/*
 * Extends ItemInfor, so each instance also carries the inherited type and whatever HouseBedRoom
 * holds, and adds four strings of its own that are stored unchanged.
 */
package com.sytavan.Cont;

/**
 * 户型详情: a floor plan with its kind's name, building, character and introduction.
 */
public class HouseChirldInfor extends ItemInfor {

	private static final long serialVersionUID = 1L;
	/**
	 * bedtypename carries the kind's display name, while the inherited type carries the kind's id.
	 */
	private String bedtypename;
	private String building;
	private String character;
	private String intro;

	public String getBedtypename() {
		return bedtypename;
	}

	public void setBedtypename(String bedtypename) {
		this.bedtypename = bedtypename;
	}

	public String getBuilding() {
		return building;
	}

	public void setBuilding(String building) {
		this.building = building;
	}

	public void setCharacter(String character) {
		this.character = character;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}
}
