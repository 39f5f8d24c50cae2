/*
 * Fetches one page of sales updates in the background. The JSON reply is parsed into
 * SellStateInfor rows, and the list, or null on failure, is handed to the listener on the main
 * thread. doInBackground reads the response as {"data":{"list":[...]}}, and each item must carry
 * title, content and dateline.
 */
package com.sytavan;

import android.content.Context;
import android.os.AsyncTask;

import com.sytavan.utils.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 楼盘动态数据加载
 */
public class SellStateAsy extends AsyncTask<String, Void, List<SellStateInfor>> {

	private OnGetSellStateListener mListener;
	private Context mContext;
	

	public SellStateAsy(Context context,OnGetSellStateListener listener) {
		mContext = context;
		mListener=listener;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected List<SellStateInfor> doInBackground(String... params) {
		// Only the first parameter is used, and it is the full request URL.
		byte[] dataFromNet = HttpUtil.loadDataFromNet(params[0], "get");
		// 请求失败时没有数据
		if (dataFromNet == null) {
			return null;
		}
		// The bytes are decoded with the platform default charset.
		String jsonString = new String(dataFromNet);
		try {
			// If any item lacks one of the three keys, getString throws, and the whole page
			// becomes null instead of a partial list.
			JSONArray parseJSONArray = new JSONObject(jsonString)
					.getJSONObject("data").getJSONArray("list");
			List<SellStateInfor> list = new ArrayList<SellStateInfor>();
			for (int i = 0; i < parseJSONArray.length(); i++) {
				JSONObject jsonObject = parseJSONArray.getJSONObject(i);
				String title = jsonObject.getString("title");
				String content = jsonObject.getString("content");
				String dateline = jsonObject.getString("dateline");
				SellStateInfor sellStateInfor = new SellStateInfor();
				sellStateInfor.setTitle(title);
				sellStateInfor.setContent(content);
				sellStateInfor.setDateline(dateline);
				list.add(sellStateInfor);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
			// Null marks a failed request or a parse failure, while an empty list means the server sent no items.
			return null;
		}
	}
	 
	@Override
	protected void onPostExecute(List<SellStateInfor> result) {
		super.onPostExecute(result);
		// Runs on the main thread, and mListener must not be null. An empty list and null both
		// reach the listener, so it can tell the two apart.
		mListener.getResult(result);
	}
}
