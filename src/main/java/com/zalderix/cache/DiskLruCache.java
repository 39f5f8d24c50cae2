/*
 * Keeps bitmaps as PNG files in one folder and tracks their sizes in an access-ordered
 * LinkedHashMap, whose first entry is always the one used longest ago. Opening the cache loads the
 * files already in the folder oldest-modified first, which seeds that order and mSize. put writes
 * a file, adjusts the total and trims from the front until it is within mMaxBytes. get only
 * decodes files the map knows. put and get are synchronized around the shared map and size.
 */
package com.zalderix.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Bitmaps kept as files in one folder; when the files pass maxBytes the least recently used go
 * first.
 */
public class DiskLruCache {

	private final File mCacheDir;
	private final int mMaxBytes;
	private long mSize;
	// 文件 -> 大小，按访问顺序
	private final Map<File, Long> mEntries = new LinkedHashMap<File, Long>(16, 0.75f, true);

	private DiskLruCache(File cacheDir, int maxBytes) {
		mCacheDir = cacheDir;
		mMaxBytes = maxBytes;
		File[] files = cacheDir.listFiles();
		// Sorting by lastModified makes the oldest files the first to go after a restart.
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.valueOf(a.lastModified()).compareTo(b.lastModified());
			}
		});
		for (File file : files) {
			mEntries.put(file, file.length());
			mSize += file.length();
		}
	}

	/**
	 * Returns null when the folder can't be made or written.
	 */
	public static DiskLruCache openCache(Context context, File cacheDir, int maxBytes) {
		cacheDir.mkdirs();
		if (cacheDir.isDirectory() && cacheDir.canWrite()) {
			return new DiskLruCache(cacheDir, maxBytes);
		}
		return null;
	}

	public synchronized void put(String key, Bitmap value) {
		if (value == null) {
			return;
		}
		try {
			File file = fileFor(key);
			FileOutputStream out = new FileOutputStream(file);
			// PNG is lossless, so the quality value has no effect on the output.
			value.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			Long old = mEntries.put(file, file.length());
			// Rewriting a key counts only the difference: an old 4000-byte file rewritten at 5000
			// adds 1000.
			mSize += file.length() - (old == null ? 0 : old);
			trim();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized Bitmap get(String key) {
		try {
			File file = fileFor(key);
			// The map lookup also moves the entry to the most recently used end.
			if (mEntries.get(file) == null) {
				return null;
			}
			return BitmapFactory.decodeFile(file.getAbsolutePath());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private File fileFor(String key) throws Exception {
		// URL-encoding the key makes it a single valid file name, since '/' and ':' become %2F and
		// %3A.
		return new File(mCacheDir, "cache_" + URLEncoder.encode(key, "UTF-8"));
	}

	private void trim() {
		Iterator<Map.Entry<File, Long>> it = mEntries.entrySet().iterator();
		// Evicts from the least recently used end; the file just written may itself go if it alone
		// is larger than mMaxBytes.
		while (mSize > mMaxBytes && it.hasNext()) {
			Map.Entry<File, Long> entry = it.next();
			entry.getKey().delete();
			mSize -= entry.getValue();
			it.remove();
		}
	}
}
