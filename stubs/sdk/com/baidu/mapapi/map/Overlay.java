// Stand-in for the Baidu map SDK (a renderer): keeps what the app gives it, draws nothing.
package com.baidu.mapapi.map;

public class Overlay {

	private final OverlayOptions options;

	Overlay(OverlayOptions options) {
		this.options = options;
	}

	/** The options this overlay was added with (a marker's are copied, as the app reuses them). */
	public OverlayOptions getOptions() {
		return options;
	}
}
