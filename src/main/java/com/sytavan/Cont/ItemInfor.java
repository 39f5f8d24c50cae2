package com.sytavan.Cont;

public class ItemInfor {

	private String bedroomid;
	private String name;
	private String type;
	private String area;
	private String room;
	private String hall;
	private String toilet;
	private String url;

	public String getBedroomid() {
		return bedroomid;
	}

	public void setBedroomid(String bedroomid) {
		this.bedroomid = bedroomid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
