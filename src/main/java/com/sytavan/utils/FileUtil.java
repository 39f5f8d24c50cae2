/*
 * Two path helpers: one creates and returns a tmp folder under Constants.CACHEPATH, the other cuts
 * a file name out of a URL.
 */
package com.sytavan.utils;

import com.sytavan.Cont.Uri.Constants;

import java.io.File;

public class FileUtil {

	// 外部存储下的临时文件夹（下载的安装包放这里）
	public static String getAppTmpSDPath() {
		File dir = new File(Constants.CACHEPATH, "tmp");
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	// 最后一个'/'之后的部分，不带查询串
	public static String getFileNameFromUrl(String url) {
		int query = url.indexOf('?');
		if (query != -1) {
			url = url.substring(0, query);
		}
		// Without any '/', lastIndexOf gives -1 and the whole string comes back; "a/b/c.apk?v=2"
		// gives "c.apk".
		return url.substring(url.lastIndexOf('/') + 1);
	}
}
