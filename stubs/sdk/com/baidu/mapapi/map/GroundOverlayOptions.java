// Stand-in for the Baidu map SDK (a renderer): keeps what the app gives it, draws nothing.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public class GroundOverlayOptions extends OverlayOptions {

	/**
	 * Settings are not kept here, unlike Baidu's.
	 */
	public GroundOverlayOptions positionFromBounds(LatLngBounds bounds) {
		return this;
	}

	public GroundOverlayOptions image(BitmapDescriptor image) {
		return this;
	}

	public GroundOverlayOptions transparency(float transparency) {
		return this;
	}
}
