/*
 * A static map, shared by all callers, from key to soft-referenced bitmap. The garbage collector
 * may clear a referent under memory pressure, and get then returns null just as for an unknown
 * key.
 */
package com.zalderix.cache;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class ImageSoftReference {

	// 使用软引用
	private static Map<String, SoftReference<Bitmap>> mMap = new HashMap<String, SoftReference<Bitmap>>();

	public static void putSoftReference(String key, Bitmap value) {
		mMap.put(key, new SoftReference<Bitmap>(value));
	}

	public static Bitmap getSoftReference(String key) {
		SoftReference<Bitmap> softReference = mMap.get(key);
		return softReference != null ? softReference.get() : null;
	}
}
