/*
 * Creates the database folder at Constants.DB_PATH together with any missing parents.
 */
package com.sytavan.utils;

import com.sytavan.Cont.Uri.Constants;

import java.io.File;

public class SDCardUtils {

	// 创建数据库文件夹
	public static void initDBPath() {
		// mkdirs returns false when the folder already exists, and the result is not used.
		new File(Constants.DB_PATH).mkdirs();
	}
}
