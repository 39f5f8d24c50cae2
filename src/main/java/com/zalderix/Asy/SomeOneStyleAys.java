/*
 * Downloads a photo list by HTTP GET on a background thread. Each element of the reply's "data"
 * array needs "title", "url" and "typename" and becomes one SomeOneStylePhotoInf. The list, or
 * null on failure, is logged and then passed to the listener on the UI thread.
 */
package com.zalderix.Asy;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.sytavan.Cont.SomeOneStylePhotoInf;
import com.sytavan.interf.OnGetsomeonePhotoesDataListener;
import com.sytavan.utils.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  获取相册
 *
 */
public class SomeOneStyleAys extends AsyncTask<String, Void, List<SomeOneStylePhotoInf>> {
	
	private Context mContext;
	//data中的内容
	private OnGetsomeonePhotoesDataListener mListener;
	
	public SomeOneStyleAys(Context context,OnGetsomeonePhotoesDataListener listener) {
		this.mContext = context;
		this.mListener = listener;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	@Override
	protected List<SomeOneStylePhotoInf> doInBackground(String... params) {
		byte[] data = HttpUtil.loadDataFromNet(params[0], "get");
		// No bytes means null goes to the listener without any parsing.
		if (data == null) {
			return null;
		}
		String json = new String(data);
		//解json  -- >拿到属性
		try {
			// The list is created inside the try, so any JSONException skips return list and ends
			// at return null below.
			List<SomeOneStylePhotoInf> list = new ArrayList<SomeOneStylePhotoInf>();
			JSONObject object = new JSONObject(json);
			JSONArray datas = object.getJSONArray("data");
			int length = datas.length();
			for (int i = 0; i < length; i++) {
				JSONObject subObject = datas.getJSONObject(i);
				String title = subObject.getString("title");
				String url = subObject.getString("url");
				String typename = subObject.getString("typename");
				SomeOneStylePhotoInf  itemInfor = new  SomeOneStylePhotoInf ();
				itemInfor.setTitle(title);
				itemInfor.setTypename(typename);
				itemInfor.setUrl(url);
				list.add(itemInfor);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	protected void onPostExecute(List<SomeOneStylePhotoInf> result) {
		super.onPostExecute(result);
		// String concatenation logs the list's toString, or "null" when the download or parsing
		// failed.
		Log.i("TAG","result1="+"------相册"+result);
		mListener.onGetSomeStyleDataPhotoesJson(result);
	}
}
