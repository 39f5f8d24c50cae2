/*
 * Opens a SQLite database of version 3 in a file under Constants.DB_PATH. onCreate creates no
 * tables. onUpgrade, for any version increase, drops t_news and then calls onCreate.
 */
package com.zalderix.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sytavan.Cont.Uri.Constants;
import com.sytavan.utils.SDCardUtils;

import java.io.File;

public class DBHelper extends SQLiteOpenHelper {

	// 初始化SD卡
	static {
		// Static initialisers run in textual order, so this runs before the DB_NAME initialiser
		// below.
		SDCardUtils.initDBPath();
	}

	public static final String DB_NAME = Constants.DB_PATH + File.separator
			+ "zalderix.db";
	// 版本号
	private static final int DB_VERSION = 3;
	// 表名
	public static final String T_NEWS = "t_news";

	public DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 更新数据库策略
		if (newVersion > oldVersion) {
			// On an upgrade, for example from 2 to 3, t_news is dropped with all its rows, and
			// onCreate then runs on the empty schema.
			db.execSQL("drop table if exists " + T_NEWS);
			onCreate(db);
		}
	}

	/**
	 * 根据相应的模块类型，返回相应的表名称
	 * 
	 * @param modelType
	 * @return
	 */
	public static String getTableName(int modelType) {
		return null;
	}

	/**
	 * 根据相应的表名，返回相应模块Title
	 * 
	 * @param tableName
	 * @return
	 */
	public static String getTableTitle(String tableName) {

		return "";
	}

	/**
	 * 根据相应的表名，返回所属模块类型
	 * 
	 * @param tableName
	 * @return
	 */
	public static int getModelType(String tableName) {

		return 0;
	}
}
