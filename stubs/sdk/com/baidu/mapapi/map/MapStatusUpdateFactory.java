// Stand-in for the Baidu map SDK (a renderer): keeps what the app gives it, draws nothing.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdateFactory {

	public static MapStatusUpdate newLatLng(LatLng target) {
		return new MapStatusUpdate();
	}

	/**
	 * Target and zoom are dropped here.
	 */
	public static MapStatusUpdate newLatLngZoom(LatLng target, float zoom) {
		return new MapStatusUpdate();
	}
}
