/*
 * Saves strings in the private "config" preferences file and reads them back parsed as doubles.
 */
package com.sytavan.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {

	private static final String NAME = "config";

	public static void setLocate(Context context, String key, String value) {
		SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		// commit writes before returning, so a getLocate made right after sees the new value.
		sp.edit().putString(key, value).commit();
	}

	/**
	 * 0 when the key was never saved.
	 */
	public static double getLocate(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		// The stored string is parsed as a number; a key never saved reads as "0".
		return Double.parseDouble(sp.getString(key, "0"));
	}
}
