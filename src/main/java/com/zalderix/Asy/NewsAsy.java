/*
 * Fetches one page of news with a GET through HttpUtil and parses it into NewsInfor objects on a
 * background thread. onPostExecute only forwards the list, or null, to the listener on the main
 * thread. The URL is the first execute argument.
 */
package com.zalderix.Asy;

import android.content.Context;
import android.os.AsyncTask;

import com.sytavan.Cont.NewsInfor;
import com.sytavan.interf.OnGetNewsListener;
import com.sytavan.utils.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载一页资讯：{"data":[{"newsid","title","description","inputtime","thumb"}]}，
 * 最后一页之后为{"data":"no result"}，这时和网络失败一样交给监听器null
 */
public class NewsAsy extends AsyncTask<String, Void, List<NewsInfor>> {
	private Context mContext;
	private OnGetNewsListener mListener;

	public NewsAsy(Context context, OnGetNewsListener listener) {
		mContext = context;
		mListener = listener;
	}

	@Override
	protected List<NewsInfor> doInBackground(String... params) {
		byte[] b = HttpUtil.loadDataFromNet(params[0], "get");
		if (b != null) {
			// new String(b) decodes with the platform default charset, which is UTF-8 on Android.
			String json = new String(b);
			List<NewsInfor> list = new ArrayList<NewsInfor>();
			try {
				JSONObject root = new JSONObject(json);
				// When data holds a string instead of an array, getJSONArray throws JSONException
				// and the null return below is reached.
				JSONArray array = root.getJSONArray("data");
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					NewsInfor infor = new NewsInfor();
					// getString throws when a field is missing, so one incomplete item turns the
					// whole page into null.
					infor.setNewsid(object.getString("newsid"));
					infor.setTitle(object.getString("title"));
					infor.setDescription(object.getString("description"));
					infor.setInputtime(object.getString("inputtime"));
					infor.setThumb(object.getString("thumb"));
					list.add(infor);
				}
				return list;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(List<NewsInfor> result) {
		super.onPostExecute(result);
		// Runs on the main thread; the listener gets null for every failure, so it has to check
		// for it.
		mListener.getNewResult(result);
	}
}
