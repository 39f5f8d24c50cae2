// Stand-in for the Baidu map SDK (a renderer): keeps what the app gives it, draws nothing.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public class GroundOverlayOptions extends OverlayOptions {

	private LatLngBounds bounds;
	private BitmapDescriptor image;
	private float transparency;

	public GroundOverlayOptions positionFromBounds(LatLngBounds bounds) {
		this.bounds = bounds;
		return this;
	}

	public GroundOverlayOptions image(BitmapDescriptor image) {
		this.image = image;
		return this;
	}

	public GroundOverlayOptions transparency(float transparency) {
		this.transparency = transparency;
		return this;
	}

	public LatLngBounds getBounds() {
		return bounds;
	}

	public BitmapDescriptor getImage() {
		return image;
	}

	public float getTransparency() {
		return transparency;
	}
}
