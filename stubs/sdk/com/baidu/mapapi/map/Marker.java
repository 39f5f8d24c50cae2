// Stand-in for the Baidu map SDK (a renderer): keeps what the app gives it, draws nothing.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {

	Marker(MarkerOptions options) {
		super(options);
	}

	public LatLng getPosition() {
		return ((MarkerOptions) getOptions()).position;
	}

	public BitmapDescriptor getIcon() {
		return ((MarkerOptions) getOptions()).icon;
	}

	public int getZIndex() {
		return ((MarkerOptions) getOptions()).zIndex;
	}

	public boolean isDraggable() {
		return ((MarkerOptions) getOptions()).draggable;
	}
}
