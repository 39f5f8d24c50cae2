package com.sytavan.Cont;

import java.io.Serializable;

public class HouseChirldInfor implements Serializable {

	private static final long serialVersionUID = 1L;
	private String bedroomid;
	private String bedtypename;
	private String type;
	private String name;
	private String room;
	private String hall;
	private String toilet;
	private String area;
	private String building;
	private String character;
	private String intro;
	private String url;

	public String getBedroomid() {
		return bedroomid;
	}

	public void setBedroomid(String bedroomid) {
		this.bedroomid = bedroomid;
	}

	public String getBedtypename() {
		return bedtypename;
	}

	public void setBedtypename(String bedtypename) {
		this.bedtypename = bedtypename;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRoom() {
		return room;
	}

	public void setRoom(String room) {
		this.room = room;
	}

	public String getHall() {
		return hall;
	}

	public void setHall(String hall) {
		this.hall = hall;
	}

	public String getToilet() {
		return toilet;
	}

	public void setToilet(String toilet) {
		this.toilet = toilet;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
