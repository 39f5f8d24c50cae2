/*
 * Memory cache limit of a quarter of the maximum heap in bytes, a disk limit of 1048576 bytes, and
 * a cache path on external storage.
 */
package com.zalderix.cache;

import android.os.Environment;

import java.io.File;

public class MyConfig {

	// 最大的内存空间
	public static final int MAXSIZE = (int) Runtime.getRuntime().maxMemory()
			/ 4;
	// 磁盘缓存空间上限
	public static final int MAXBYTESIZE = 1024 * 1024;

	public static final String DISKCACHEPATH = Environment
			.getExternalStorageDirectory().getAbsolutePath() + File.separator
			+ "xafc.cache";
}
