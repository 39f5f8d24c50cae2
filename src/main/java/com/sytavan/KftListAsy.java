/*
 * Fetches a JSON list of house-viewing tours off the main thread and hands the parsed result to a
 * listener on the UI thread. doInBackground downloads the URL given as the first execute argument
 * with a GET and turns each entry of the "data" array into a LookFangInfor that holds a nested
 * list of HouseidItem. onPostExecute then passes that list, or null, to
 * OnGetKftFangListener.onGetkftResult. A failed download or any missing key gives null rather than
 * a partial list.
 */
package com.sytavan;

import android.content.Context;
import android.os.AsyncTask;

import com.sytavan.Cont.HouseidItem;
import com.sytavan.Cont.LookFangInfor;
import com.sytavan.interf.OnGetKftFangListener;
import com.sytavan.utils.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KftListAsy extends AsyncTask<String, Void, List<LookFangInfor>>{

	private Context mContext;
	private OnGetKftFangListener mListener;

	public KftListAsy(Context context, OnGetKftFangListener listener){
		mContext = context;
		mListener = listener;
	}
	
	@Override
	protected List<LookFangInfor> doInBackground(String... params) {
		// params[0] must be supplied; calling execute() with no arguments throws
		// ArrayIndexOutOfBoundsException here.
		byte[] b = HttpUtil.loadDataFromNet(params[0], "get");
		if(b != null){
			// new String(byte[]) decodes with the platform default charset.
			String json = new String(b);
			List<LookFangInfor> list = new ArrayList<LookFangInfor>();
			LookFangInfor infor;
			try {
				JSONObject oJsonObject = new JSONObject(json);
				// getJSONArray throws when "data" is absent or is not an array, which lands in the
				// catch below and makes the task report null.
				JSONArray array = oJsonObject.getJSONArray("data");
				for(int i = 0; i < array.length(); i++){
					infor = new LookFangInfor();
					JSONObject jsonObject = array.getJSONObject(i);
					String city = jsonObject.getString("city");
					String housetitle = jsonObject.getString("housenames");
					String title = jsonObject.getString("title");
					String place = jsonObject.getString("rally");
					String special = jsonObject.getString("characteristic");
					String kftid = jsonObject.getString("kftid");
					// Every tour must carry a "houselist" array; an empty array gives the tour an
					// empty house list rather than an error.
					JSONArray jsonArray = jsonObject.getJSONArray("houselist");
					List<HouseidItem> list1 = new ArrayList<HouseidItem>();
					// Each house item keeps name, address, price, eft, map coordinates, cover and id;
					// the map screen later parses map_x and map_y as numbers.
					for(int j = 0; j < jsonArray.length(); j++){
						JSONObject jsonObject2 = jsonArray.getJSONObject(j);
						String housename = jsonObject2.getString("housename");
						String price = jsonObject2.getString("price");
						String eft = jsonObject2.getString("eft");
						String houseaddr = jsonObject2.getString("houseaddr");
						String map_x = jsonObject2.getString("map_x");
						String map_y = jsonObject2.getString("map_y");
						String coverurl = jsonObject2.getString("coverurl");
						String houseid = jsonObject2.getString("houseid");
						HouseidItem item = new HouseidItem();
						item.setEft(eft);
						item.setHouseaddr(houseaddr);
						item.setHousename(housename);
						item.setPrice(price);
						item.setMap_x(map_x);
						item.setMap_y(map_y);
						item.setCoverurl(coverurl);
						item.setHouseid(houseid);
						list1.add(item);
					}
					infor.setCity(city);
					infor.setHousetitle(housetitle);
					infor.setHouseidItem(list1);
					infor.setPlace(place);
					infor.setSpecial(special);
					infor.setTitle(title);
					infor.setKftid(kftid);
					list.add(infor);
				}
				// Returned only once every entry has parsed, so a single bad entry discards the
				// whole list.
				return list;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		// Reached both when the download returns null and when parsing throws, so the listener
		// cannot tell the two apart.
		return null;
	}
	@Override
	protected void onPostExecute(List<LookFangInfor> result) {
		super.onPostExecute(result);
		// Runs on the UI thread; the listener has to cope with a null result.
		mListener.onGetkftResult(result);
	}
}
