// Stand-in for the Baidu map SDK (a renderer): keeps what the app gives it, draws nothing.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	/**
	 * Does nothing here; Baidu's initializes the map SDK.
	 */
	public static void initialize(Context context) {
	}
}
