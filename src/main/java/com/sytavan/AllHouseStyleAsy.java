/*
 * Downloads the house-type groups by HTTP GET on a background thread and parses them into
 * AllHouseStyleInfor objects, each holding a typename and a list of ItemInfor. The reply must be a
 * JSON object whose "data" array holds objects with "typename" and an "item" array. Every item
 * needs all eight string keys. The listener receives the list on the UI thread, or null when the
 * download returns no bytes or the JSON does not fit.
 */
package com.sytavan;

import android.content.Context;
import android.os.AsyncTask;

import com.sytavan.Cont.ItemInfor;
import com.sytavan.interf.OnGetFuxinDataListener;
import com.sytavan.utils.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllHouseStyleAsy extends AsyncTask<String, Void, List<AllHouseStyleInfor>> {
	
	private Context mContext;
	//请求网络所解析数据的内容
	private OnGetFuxinDataListener mListener;
	
	public AllHouseStyleAsy(Context context,OnGetFuxinDataListener listener) {
		this.mContext = context;
		this.mListener = listener;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	@Override
	protected List<AllHouseStyleInfor> doInBackground(String... params) {
		// Only the first execute argument is used, as the URL, so execute needs at least one
		// argument.
		byte[] data = HttpUtil.loadDataFromNet(params[0], "get");
		if (data != null) {
			// The bytes are decoded with the platform default charset.
			String json = new String(data);
			
			List<AllHouseStyleInfor> list = new ArrayList<AllHouseStyleInfor>();
			// A single missing key or wrong type makes the catch fall through to return null, so
			// the caller never gets a partial list.
			try {
				JSONObject object = new JSONObject(json);
				// data
				JSONArray datas = object.getJSONArray("data");
				int length = datas.length();

				for (int i = 0; i < length; i++) {
					JSONObject objectz = datas.getJSONObject(i);
					// typename
					String typename = objectz.getString("typename");
					
					// item -->jsonArray
					JSONArray itemArrary = objectz.getJSONArray("item");

					List<ItemInfor> iteList = new ArrayList<ItemInfor>();
					
					int length2 = itemArrary.length();
					for (int j = 0; j < length2; j++) {
						JSONObject object2 = itemArrary.getJSONObject(j);
						
						String bedroomid = object2.getString("bedroomid");
						String name = object2.getString("name");
						String area = object2.getString("area");
						String type = object2.getString("type");
						String room = object2.getString("room");
						String hall = object2.getString("hall");

						String toilet = object2.getString("toilet");
						String url = object2.getString("url");

						ItemInfor iteminfor = new ItemInfor();
						iteminfor.setToilet(toilet);
						iteminfor.setType(type);
						
						
						iteminfor.setArea(area);
						iteminfor.setBedroomid(bedroomid);
						iteminfor.setHall(hall);
						iteminfor.setName(name);
						
						iteminfor.setRoom(room);
						iteminfor.setUrl(url);

						iteList.add(iteminfor);
					}
					AllHouseStyleInfor groupInfor = new AllHouseStyleInfor();

					groupInfor.setItem(iteList);
					groupInfor.setTypename(typename);
					
					list.add(groupInfor);
				}
				return list;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	@Override
	protected void onPostExecute(List<AllHouseStyleInfor> result) {
		super.onPostExecute(result);
		// Called with null as well, so the listener must handle a null list.
		mListener.onGetFuxingDataThinJson(result);
	}
}
