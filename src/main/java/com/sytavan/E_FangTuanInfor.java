/*
 * Plain data holder for one group-buy listing, with a getter and a setter per field and no other
 * logic. Every value is kept as the raw string taken from the JSON, so numbers such as price or
 * discount and the activity end date are neither parsed nor checked here.
 */
package com.sytavan;

/**
 * 封装团购的数据，该项目以一种约定作为开发底线 即数据以对象的方式传输，
 * 各项数据使用private修饰，然后该对象提供对象的get set方法，
 * 但必须遵循属性名字和方法名字对应的原则
 * 如private String imei; get方法取名为getImei()，而不是getNeededImei()
 *
 *
 */
public class E_FangTuanInfor {
	/**
	 * These eight fields, together with housename and price below, are the ten that E_FangTuanAsy
	 * fills from each element of the JSON "data" array.
	 */
	private String kft;
	private String eftid;
	private String discount;
	private String houseid;
	private String number;
	private String activityenddate;
	private String coverurl;
	private String area;

	/**
	 * Of the fields from here down, E_FangTuanAsy sets only housename and price; the other eight
	 * stay null on the objects it builds, so their getters return null there.
	 */
	private String subject;
	private String visited;
	private String goin;
	private String endtime;
	private String city;
	private String thumb;
	private String linkurl;
	private String housename;
	private String price;
	private String plustel;

	public String getEftid() {
		return eftid;
	}

	public void setEftid(String eftid) {
		this.eftid = eftid;
	}

	public String getKft() {
		return kft;
	}

	public void setKft(String kft) {
		this.kft = kft;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getActivityenddate() {
		return activityenddate;
	}

	public void setActivityenddate(String activityenddate) {
		this.activityenddate = activityenddate;
	}

	public String getCoverurl() {
		return coverurl;
	}

	public void setCoverurl(String coverurl) {
		this.coverurl = coverurl;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getVisited() {
		return visited;
	}

	public void setVisited(String visited) {
		this.visited = visited;
	}

	public String getGoin() {
		return goin;
	}

	public void setGoin(String goin) {
		this.goin = goin;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getLinkurl() {
		return linkurl;
	}

	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
	}

	public String getHousename() {
		return housename;
	}

	public void setHousename(String housename) {
		this.housename = housename;
	}

	/**
	 * Returned exactly as sent, so a price of "12.5" is still text and a caller must convert it
	 * before any arithmetic or comparison.
	 */
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPlustel() {
		return plustel;
	}

	public void setPlustel(String plustel) {
		this.plustel = plustel;
	}

	public String getHouseid() {
		return houseid;
	}

	public void setHouseid(String houseid) {
		this.houseid = houseid;
	}

}
