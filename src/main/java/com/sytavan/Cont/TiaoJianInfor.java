/*
 * Bundles the search filter options for houses (tag, decoration, price and area lists plus one
 * bedroom type) so they travel as a single object. It only stores and returns the references it is
 * given.
 */
package com.sytavan.Cont;

import java.util.List;

public class TiaoJianInfor {
		
	private List<TagsInfor> tags;
	private List<Decoration> decoration;
	private List<PriceInfor> price;
	/**
	 * Unlike the other four options, bedroom type is a single object rather than a list.
	 */
	private Bedroomtype bedroomtype;
	private List<AreaInfor> area;
		
	public List<TagsInfor> getTags() {
			return tags;
		}

		public void setTags(List<TagsInfor> tags) {
			this.tags = tags;
		}

	public List<Decoration> getDecoration() {
		return decoration;
	}

	public void setDecoration(List<Decoration> decoration) {
		this.decoration = decoration;
	}

	public List<PriceInfor> getPrice() {
		return price;
	}

	
	public Bedroomtype getBedroomtype() {
		return bedroomtype;
	}

	public void setBedroomtype(Bedroomtype bedroomtype) {
		this.bedroomtype = bedroomtype;
	}

	public void setPrice(List<PriceInfor> price) {
		this.price = price;
	}

	public List<AreaInfor> getArea() {
		return area;
	}

	public void setArea(List<AreaInfor> area) {
		this.area = area;
	}
}
