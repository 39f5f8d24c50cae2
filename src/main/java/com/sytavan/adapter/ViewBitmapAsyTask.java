/*
 * Downloads JSON on a background thread from the URL passed as the first execute argument. Each
 * element of the reply's "data" array becomes a BitmapUri holding its thumb, type and parm
 * strings. The resulting list is handed to the OnGetFirstData listener on the UI thread. The
 * listener receives null when the download yields no bytes or the JSON cannot be parsed, so
 * callers must handle a null result.
 */
package com.sytavan.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.sytavan.Cont.BitmapUri;
import com.sytavan.interf.OnGetFirstData;
import com.sytavan.utils.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewBitmapAsyTask extends AsyncTask<String, Void, List<BitmapUri>> {

	private Context mContext;
	private OnGetFirstData mListener;

	public ViewBitmapAsyTask(Context context, OnGetFirstData listener) {
		this.mContext = context;
		this.mListener = listener;
	}

	@Override
	protected List<BitmapUri> doInBackground(String... params) {
		byte[] data = HttpUtil.loadDataFromNet(params[0], "get");
		List<BitmapUri> list = null;
		if (data == null) {
			Log.i("hehe", "网络请求超时");
			return null;
		} else {
			String strData = new String(data);
			Log.i("hehe", "data=" + strData);
			try {
				list = new ArrayList<BitmapUri>();
				JSONObject jsonObject = new JSONObject(strData);
				JSONArray jsonArray = jsonObject.getJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject2 = jsonArray.getJSONObject(i);
					String bitUri = jsonObject2.getString("thumb");
					String type = jsonObject2.getString("type");
					String parm = jsonObject2.getString("parm");
					BitmapUri bitmapUri = new BitmapUri();
					bitmapUri.setBitmapUri(bitUri);
					bitmapUri.setParm(parm);
					bitmapUri.setType(type);
					list.add(bitmapUri);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		}
		return list;
	}

	@Override
	protected void onPostExecute(List<BitmapUri> result) {
		super.onPostExecute(result);
		mListener.onGetResult(result);
	}

}
