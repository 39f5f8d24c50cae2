/*
 * Serializable bean for one bedroom listing whose fields are all strings, read and written only
 * through plain getters and setters. Nothing is validated or converted, so a getter returns
 * exactly what was last set, or null if nothing was.
 */
package com.sytavan.Cont;

public class HouseBedRoom implements java.io.Serializable {

	private String bedroomid;
	private String name;
	private String url;
	private String area;
	/**
	 * Room, hall and toilet counts are kept as text, so any arithmetic on them needs parsing by
	 * the caller first.
	 */
	private String room;
	private String hall;
	private String toilet;
	/**
	 * Holds an id as a string, not the bed type object itself.
	 */
	private String bedtypeid;

	public String getToilet() {
		return toilet;
	}

	public void setToilet(String toilet) {
		this.toilet = toilet;
	}

	public String getHall() {
		return hall;
	}

	public void setHall(String hall) {
		this.hall = hall;
	}

	public String getBedtypeid() {
		return bedtypeid;
	}

	public void setBedtypeid(String bedtypeid) {
		this.bedtypeid = bedtypeid;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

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
}
