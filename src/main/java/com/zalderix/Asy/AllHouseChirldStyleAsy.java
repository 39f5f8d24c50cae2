/*
 * Downloads one flat list by HTTP GET on a background thread. The "data" array of the reply
 * becomes one HouseChirldInfor per element, each filled from twelve string keys. The listener
 * receives the list on the UI thread, or null if the download returns no bytes, the body is not
 * JSON, or any element lacks one of the keys.
 */
package com.zalderix.Asy;

import android.content.Context;
import android.os.AsyncTask;

import com.sytavan.Cont.HouseChirldInfor;
import com.sytavan.interf.OnGetFuxinchildDataListener;
import com.sytavan.utils.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllHouseChirldStyleAsy extends
		AsyncTask<String, Void, List<HouseChirldInfor>> {

	private Context mContext;
	// data中的内容
	private OnGetFuxinchildDataListener mListener;

	public AllHouseChirldStyleAsy(Context context,
			OnGetFuxinchildDataListener listener) {
		this.mContext = context;
		this.mListener = listener;
	}

	@Override
	protected List<HouseChirldInfor> doInBackground(String... params) {
		// The first execute argument is the URL, and the request uses GET.
		byte[] data = HttpUtil.loadDataFromNet(params[0], "get");
		if (data != null) {

			// The bytes are decoded with the platform default charset.
			String json = new String(data);
			List<HouseChirldInfor> list = new ArrayList<HouseChirldInfor>();

			try {
				// 先解jsonObject
				JSONObject object = new JSONObject(json);

				// 再解json array
				JSONArray datas = object.getJSONArray("data");

				int length = datas.length();
				for (int i = 0; i < length; i++) {
					JSONObject sonObject = datas.getJSONObject(i);
					// All twelve keys are required, because getString throws JSONException for a
					// missing key and that abandons the whole list.
					String type = sonObject.getString("type");
					String name = sonObject.getString("name");
					String room = sonObject.getString("room");
					String hall = sonObject.getString("hall");
					String toilet = sonObject.getString("toilet");
					String url = sonObject.getString("url");
					String intro = sonObject.getString("intro");
					String character = sonObject.getString("character");
					String bedtypename = sonObject.getString("bedtypename");
					String building = sonObject.getString("building");
					String bedroomid = sonObject.getString("bedroomid");
					String area = sonObject.getString("area");

					// 装数据
					HouseChirldInfor housechirldinfor = new HouseChirldInfor();
					
					housechirldinfor.setBedtypename(bedtypename);
					housechirldinfor.setBuilding(building);
					housechirldinfor.setCharacter(character);
					housechirldinfor.setHall(hall);
					housechirldinfor.setIntro(intro);
					housechirldinfor.setName(name);
					housechirldinfor.setRoom(room);
					housechirldinfor.setToilet(toilet);
					housechirldinfor.setType(type);
					housechirldinfor.setUrl(url);
					housechirldinfor.setArea(area);
					housechirldinfor.setBedroomid(bedroomid);
					
					list.add(housechirldinfor);
				}
				return list;
			} catch (JSONException e) {
				// After the stack trace, control reaches return null, so no partially filled list
				// escapes.
				e.printStackTrace();
			}
		}
		return null;

	}

	@Override
	protected void onPostExecute(List<HouseChirldInfor> result) {
		super.onPostExecute(result);
		// Runs on the UI thread and passes null through unchanged.
		mListener.onGetFuxingchirldDataThinJson(result);

	}
}
