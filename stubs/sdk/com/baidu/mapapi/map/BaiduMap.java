// Stand-in for the Baidu map SDK (a renderer): keeps what the app gives it, draws nothing.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	public static final int MAP_TYPE_SATELLITE = 2;

	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private float maxZoomLevel = 19;

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	/** Keeps a copy of the options as an Overlay (a Marker for MarkerOptions) and returns it. */
	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.getOverlay();
		overlays.add(overlay);
		return overlay;
	}

	public void clear() {
		overlays.clear();
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public void setMapStatus(MapStatusUpdate update) {
	}

	public void animateMapStatus(MapStatusUpdate update) {
	}

	/**
	 * The min level is dropped here; Baidu's map keeps both bounds.
	 */
	public void setMaxAndMinZoomLevel(float max, float min) {
		maxZoomLevel = max;
	}

	public float getMaxZoomLevel() {
		return maxZoomLevel;
	}

	public void setMapType(int type) {
	}

	public void setTrafficEnabled(boolean enabled) {
	}

	public void setBaiduHeatMapEnabled(boolean enabled) {
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
	}

	/**
	 * Shows nothing here, unlike Baidu's map.
	 */
	public void showInfoWindow(InfoWindow window) {
	}

	public void setMyLocationData(MyLocationData data) {
	}
}
