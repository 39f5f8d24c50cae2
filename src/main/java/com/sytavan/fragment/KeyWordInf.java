/*
 * Holds one keyword search result: the strings KeyWordAsy reads from a list element, the HouseTags
 * list built from its tags, and the overall match total. Each field has a plain getter and setter
 * with no checks or conversion, so nulls and raw server text are stored exactly as given.
 */
package com.sytavan.fragment;

import com.sytavan.Cont.HouseTags;

import java.util.List;

//关键字搜索用到的实体类
public class KeyWordInf {
		/**
		 * Carries the same value in every record of one search, because it is taken from the
		 * reply's data object and not from this entry.
		 */
		private String total;
		private String price;
		private String housename;
		private String coverurl;
		private String area;
		private String bzone;
		private String discount;
		/**
		 * KeyWordAsy fills this with the non-empty tags, or with three empty placeholders when the
		 * reply had no tags.
		 */
		private List<HouseTags> housetags;
		private String houseid;
		private String eft;
		private String kft;
		public String getTotal() {
			return total;
		}
		public void setTotal(String total) {
			this.total = total;
		}
		public String getPrice() {
			return price;
		}
		public void setPrice(String price) {
			this.price = price;
		}
		public String getHousename() {
			return housename;
		}
		public void setHousename(String housename) {
			this.housename = housename;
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
		public String getBzone() {
			return bzone;
		}
		public void setBzone(String bzone) {
			this.bzone = bzone;
		}
		public String getDiscount() {
			return discount;
		}
		public void setDiscount(String discount) {
			this.discount = discount;
		}
		public List<HouseTags> getHousetags() {
			return housetags;
		}
		public void setHousetags(List<HouseTags> housetags) {
			this.housetags = housetags;
		}
		public String getHouseid() {
			return houseid;
		}
		public void setHouseid(String houseid) {
			this.houseid = houseid;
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
		
		
		

}
