/*
 * Plain holder for one new-house detail as XinFangAsy parses it, with a getter and setter per
 * field and no other logic. Almost every value is kept as raw JSON text, so prices, phone numbers
 * and coordinates are strings, and an absent server value can arrive as the text "null". The
 * setters store lists and nested objects by reference without copying them, so the caller and this
 * object share them.
 */
package com.sytavan;

import com.sytavan.Cont.HouseBedRoom;
import com.sytavan.Cont.HouseTags;
import com.sytavan.Cont.Housephoto;

import java.util.List;

public class XinFangInfor {
	/**
	 * Filled from data.discount; kept apart from eftdiscount, which comes from the nested eft
	 * object.
	 */
	private String discount;//优惠信息
	private String openingintro;//开盘日期
	private String price;/***均价*/
	private String housename;/***房名*/
	private String houseaddr;/***房地址*/
	private String share;/***微信分享*/
	/**
	 * XinFangAsy sets neither area nor bzone, so on its results both stay null.
	 */
	private String area;/***占地面积*/
	private String bzone;/**区域*/
	private String developer;/***开发商*/
	private String housebuildtype; /***建筑类型*/
	private String propertycorp;/**物业公司*/
	private String plustel;/***推广人电话*/
	private String shoptel;/***售楼处电话*/
	/**
	 * XinFangAsy fills eftdiscount and eftid only when eft is not the text "null"; otherwise both
	 * stay null.
	 */
	private String eftdiscount;/***推广人电话旁边的折扣*/
	private String eftid;/***推广人电话折扣对应的id*/
	/**
	 * Raw eft value as getString returns it: either the text "null" or the nested object's JSON
	 * text.
	 */
	private String eft;/***是否支持eft，好评，E分原小红花*/
	private String kft;/***是否支持kft，好评，E分原小红花*/
	private String kftdetail;/***好评，E分原小红花的详情*/
	/**
	 * Identifier of the house, kept as text.
	 */
	private String houseid;
	private String houseproperty;
	private String housedecoration;/***装修情况*/
	private String license;/***预售许可证*/
	private String traffic;/***交通*/
	private String propertycharge;/***前期物业费用*/
	private String parkingspace;/***车位数*/
	private String parking;/**车位配比*/
	private String greenrate;/***绿化率*/
	private String plotratio;/***容积率*/
	private String lease;/***租期*/
	private String schedule;/***施工进度*/
	/**
	 * XinFangAsy always sets this to a non-null object, even for a house without news.
	 */
	private HouseNewsInfor housenews;/***新房资讯*/
	/**
	 * A single plan kept beside the full housebedroomes list. XinFangAsy puts the last parsed plan
	 * here, or a plan with a null url when the server sends none.
	 */
	private HouseBedRoom housebedrooms; /**房子户型*/
	/**
	 * Every parsed floor plan in server order; XinFangAsy leaves it empty, not null, when the
	 * array is empty or the text "null".
	 */
	private List<HouseBedRoom> housebedroomes; /**户型图片*/
	/**
	 * Non-null on XinFangAsy results; it is empty when housephoto is missing, empty or the text
	 * "null".
	 */
	private List<Housephoto> housephoto; /**装修实景图*/
	private List<HouseTags> housetags;   /**服务标签 */
	/**
	 * Coordinates kept as text; either one may be "null", so check for that before parsing it as a
	 * number.
	 */
	private String map_y;
	private String map_x;


	
	
	public String getShoptel() {
		return shoptel;
	}
	public void setShoptel(String shoptel) {
		this.shoptel = shoptel;
	}


	public String getEftdiscount() {
		return eftdiscount;
	}
	public void setEftdiscount(String eftdiscount) {
		this.eftdiscount = eftdiscount;
	}
	public String getEftid() {
		return eftid;
	}
	public void setEftid(String eftid) {
		this.eftid = eftid;
	}
	public String getKftdetail() {
		return kftdetail;
	}
	public void setKftdetail(String kftdetail) {
		this.kftdetail = kftdetail;
	}
	public String getMap_y() {
		return map_y;
	}
	public void setMap_y(String map_y) {
		this.map_y = map_y;
	}
	public String getMap_x() {
		return map_x;
	}
	public void setMap_x(String map_x) {
		this.map_x = map_x;
	}

	public List<Housephoto> getHousephoto() {
		return housephoto;
	}
	public void setHousephoto(List<Housephoto> housephoto) {
		this.housephoto = housephoto;
	}
	/**
	 * Returns the stored list itself, so a caller's changes to it show up in this object too.
	 */
	public List<HouseBedRoom> getHousebedroomes() {
		return housebedroomes;
	}
	public void setHousebedroomes(List<HouseBedRoom> housebedroomes) {
		this.housebedroomes = housebedroomes;
	}
	
	public List<HouseTags> getHousetags() {
		return housetags;
	}
	public void setHousetags(List<HouseTags> housetags) {
		this.housetags = housetags;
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
	/**
	 * Returns only the single plan; use getHousebedroomes to get all of them.
	 */
	public HouseBedRoom getHousebedrooms() {
		return housebedrooms;
	}
	public void setHousebedrooms(HouseBedRoom housebedrooms) {
		this.housebedrooms = housebedrooms;
	}
	public HouseNewsInfor getHousenews() {
		return housenews;
	}
	public void setHousenews(HouseNewsInfor housenews) {
		this.housenews = housenews;
	}
	public String getHouseproperty() {
		return houseproperty;
	}
	public void setHouseproperty(String houseproperty) {
		this.houseproperty = houseproperty;
	}
	public String getHousedecoration() {
		return housedecoration;
	}
	public void setHousedecoration(String housedecoration) {
		this.housedecoration = housedecoration;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getBzone() {
		return bzone;
	}
	public void setBzone(String bzone) {
		this.bzone = bzone;
	}
	public String getDeveloper() {
		return developer;
	}
	public void setDeveloper(String developer) {
		this.developer = developer;
	}
	public String getHousebuildtype() {
		return housebuildtype;
	}
	public void setHousebuildtype(String housebuildtype) {
		this.housebuildtype = housebuildtype;
	}
	public String getPropertycorp() {
		return propertycorp;
	}
	public void setPropertycorp(String propertycorp) {
		this.propertycorp = propertycorp;
	}
	public String getEft() {
		return eft;
	}
	public void setEft(String eft) {
		this.eft = eft;
	}
	public String getKft() {
		return kft;
	}
	public void setKft(String kft) {
		this.kft = kft;
	}
	public String getLicense() {
		return license;
	}
	public void setLicense(String license) {
		this.license = license;
	}
	public String getTraffic() {
		return traffic;
	}
	public void setTraffic(String traffic) {
		this.traffic = traffic;
	}
	public String getPropertycharge() {
		return propertycharge;
	}
	public void setPropertycharge(String propertycharge) {
		this.propertycharge = propertycharge;
	}
	public String getParkingspace() {
		return parkingspace;
	}
	public void setParkingspace(String parkingspace) {
		this.parkingspace = parkingspace;
	}
	public String getParking() {
		return parking;
	}
	public void setParking(String parking) {
		this.parking = parking;
	}
	public String getGreenrate() {
		return greenrate;
	}
	public void setGreenrate(String greenrate) {
		this.greenrate = greenrate;
	}
	public String getPlotratio() {
		return plotratio;
	}
	public void setPlotratio(String plotratio) {
		this.plotratio = plotratio;
	}
	
	public String getLease() {
		return lease;
	}
	public void setLease(String lease) {
		this.lease = lease;
	}
	public String getSchedule() {
		return schedule;
	}
	public void setSchedule(String schedule) {
		this.schedule = schedule;
	}
	public String getShare() {
		return share;
	}
	public void setShare(String share) {
		this.share = share;
	}
	
	public String getOpeningintro() {
		return openingintro;
	}
	public void setOpeningintro(String openingintro) {
		this.openingintro = openingintro;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	
	public String getDiscount() {
		return discount;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	public String getHousename() {
		return housename;
	}
	public void setHousename(String housename) {
		this.housename = housename;
	}
	public String getHouseaddr() {
		return houseaddr;
	}
	public void setHouseaddr(String houseaddr) {
		this.houseaddr = houseaddr;
	}
	
}
