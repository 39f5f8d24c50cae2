/*
 * Three-level bitmap cache. Lookups try an LruCache in memory sized in bytes, then the static
 * soft-reference map that receives evicted bitmaps, then a DiskLruCache. putLruCache writes to
 * memory and disk. getInstance creates the single instance lazily on its first call, with no
 * locking.
 */
package com.zalderix.cache;

import android.graphics.Bitmap;
import android.util.Log;
import android.util.LruCache;

import java.io.File;

public class ImageLruCache {

	private static ImageLruCache mCache;
	// 内存缓存
	private LruCache<String, Bitmap> mLru;
	// 磁盘缓存
	private static DiskLruCache mDiskLru = DiskLruCache.openCache(null,
			new File(MyConfig.DISKCACHEPATH), MyConfig.MAXBYTESIZE);

	private ImageLruCache() {
		mLru = null;
		mLru = new LruCache<String, Bitmap>(MyConfig.MAXSIZE) {

			@Override
			protected int sizeOf(String key, Bitmap value) {
				// 返回每个bitmap所占用的缓存控件 byteCount
				return value.getHeight() * value.getRowBytes();
			}

			@Override
			protected void entryRemoved(boolean evicted, String key,
					Bitmap oldValue, Bitmap newValue) {
				super.entryRemoved(evicted, key, oldValue, newValue);
				// Only entries dropped for space move to the soft map. Removals and replacements,
				// which arrive with evicted false, are not kept.
				if (evicted) {
					// 软引用有gc 机制
					// 当系统内存不足的时候 系统会回收 软引用所拥有的资源
					// 这里最好制定回收策略
					ImageSoftReference.putSoftReference(key, oldValue);
				}
			}
		};

	}

	public static ImageLruCache getInstance() {
		if (mCache == null) {
			mCache = new ImageLruCache();
		}
		return mCache;
	}

	/**
	 * 同时把内存与磁盘缓存一起添加
	 * 
	 * @param key
	 *            作为此图片对应的唯一标识
	 * @param value
	 *            图片信息
	 */
	public void putLruCache(String key, Bitmap value) {
		// Keeps null bitmaps and the literal key "null" out of memory, but the disk cache still
		// receives the pair.
		if (!"null".equals(key) && value != null) {
			mLru.put(key, value);
		}
		if (mDiskLru != null) {
			mDiskLru.put(key, value);
		}
	}

	public Bitmap getLruCache(String key) {
		Bitmap bitmap = mLru.get(key);
		if (bitmap == null) {
			bitmap = ImageSoftReference.getSoftReference(key);
			if (bitmap == null) {
				Log.d("TAG", "--------bitmap-----------");
				if (mDiskLru != null) {
					// A disk hit is returned without being copied back into the memory cache.
					bitmap = mDiskLru.get(key);
				}
				Log.d("TAG", "<-----------key---------->");
			}
		}
		return bitmap;
	}

	/**
	 * evictAll reports every entry as evicted, so entryRemoved moves each bitmap into the
	 * soft-reference map.
	 */
	public void clearLru() {
		// 清除内存所有内容
		mLru.evictAll();
	}

}
