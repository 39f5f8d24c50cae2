/*
 * Fetches a list of house-viewing events in the background and hands a LookFangInfor to an
 * OnGetLookFangListener on the main thread. doInBackground downloads params[0] and walks the
 * "data" array. For each event it builds a HouseidItem list from that event's houselist. The
 * listener gets null when nothing was downloaded or when any key is missing.
 */
package com.sytavan;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.sytavan.Cont.HouseidItem;
import com.sytavan.Cont.LookFangInfor;
import com.sytavan.interf.OnGetLookFangListener;
import com.sytavan.utils.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class lookFangAsy extends AsyncTask<String, Void, LookFangInfor>{
	private Context mContext;
	private OnGetLookFangListener mListener;
	public lookFangAsy(Context context,OnGetLookFangListener listener){
		this.mContext = context;
		this.mListener = listener;
	}
	@Override
	protected LookFangInfor doInBackground(String... params) {
		byte[] bytes = HttpUtil.loadDataFromNet(params[0], "get");
		if(bytes != null){
			String s = new String(bytes);
			// One shared result object serves all events, and each pass overwrites its fields, so
			// it ends up holding the last event. An empty data array returns it with no fields
			// set.
			LookFangInfor lookFangInfor = new LookFangInfor();
			try {
				JSONObject oJsonObject = new JSONObject(s);
				JSONArray jsonArray = oJsonObject.getJSONArray("data");
				for(int i = 0;i<jsonArray.length();i++){
					JSONObject object = jsonArray.getJSONObject(i);
					String city = object.getString("city");
					String housetitle = object.getString("housenames");
					String title = object.getString("title");
					// Server keys differ from the setter names: housenames becomes housetitle,
					// rally becomes place and characteristic becomes special.
					String place = object.getString("rally");
					String special = object.getString("characteristic");
					String kftid = object.getString("kftid");
					
					JSONArray jsonArray2 = object.getJSONArray("houselist");
					//creat a List
					List<HouseidItem> list = new ArrayList<HouseidItem>();
					for(int j = 0;j<jsonArray2.length();j++){
						JSONObject object2 = jsonArray2.getJSONObject(j);
						String housename = object2.getString("housename");
						String price = object2.getString("price");
						String eft = object2.getString("eft");
						String houseaddr = object2.getString("houseaddr");
						String map_x = object2.getString("map_x");
						String map_y = object2.getString("map_y");
						String coverurl = object2.getString("coverurl");
						String houseid = object2.getString("houseid");
						HouseidItem houseidItem = new HouseidItem();
						houseidItem.setEft(eft);
						houseidItem.setHouseaddr(houseaddr);
						houseidItem.setHousename(housename);
						houseidItem.setPrice(price);
						houseidItem.setMap_x(map_x);
						houseidItem.setMap_y(map_y);
						houseidItem.setCoverurl(coverurl);
						houseidItem.setHouseid(houseid);
						list.add(houseidItem);
					}
					lookFangInfor.setCity(city);
					lookFangInfor.setHousetitle(housetitle);
					lookFangInfor.setHouseidItem(list);
					lookFangInfor.setPlace(place);
					lookFangInfor.setSpecial(special);
					lookFangInfor.setTitle(title);
					lookFangInfor.setKftid(kftid);
				}
				return lookFangInfor;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	protected void onPostExecute(LookFangInfor result) {
		super.onPostExecute(result);
		// Logs the result through string concatenation, which prints "null" when parsing failed,
		// before passing it on.
		Log.i("TAG", "result1="+result);
		mListener.onGetLookResult(result);
	}
	
}
