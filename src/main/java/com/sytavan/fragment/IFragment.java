package com.sytavan.fragment;

import android.graphics.Bitmap;

/**
 * The contract for a fragment that loads, parses, searches and shows details.
 */
public interface IFragment {
	/**
	 * 解析json数据
	 * 
	 * @param json
	 */
	void parseJson(String json);

	/**
	 * 显示文章的详情
	 * 
	 * @param url
	 */
	void showDetail(String url);

	/**
	 * 加载数据
	 */
	void loadData(boolean reload);

	/**
	 * 搜索功能实现
	 * 
	 * @param key
	 */
	void search(String key);

	void showImage(String tag, Bitmap bitmap);
}
