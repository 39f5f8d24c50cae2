// Stand-in for the Baidu map SDK (a renderer): keeps what the app gives it, draws nothing.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {

	LatLng position;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		return this;
	}

	public MarkerOptions draggable(boolean draggable) {
		return this;
	}

	public MarkerOptions zIndex(int zIndex) {
		return this;
	}

	@Override
	Overlay getOverlay() {
		// The copy keeps only the position; icon and zIndex are dropped.
		return new Marker(new MarkerOptions().position(position));
	}
}
