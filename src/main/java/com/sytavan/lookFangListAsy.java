/*
 * Runs on AsyncTask: doInBackground fetches and parses on a worker thread, then onPostExecute
 * passes the result to the listener on the UI thread. The caller builds it with a listener and
 * then calls execute with the URL as the first argument. Each house entry becomes a HouseidItem
 * with its tags attached, and all of them are collected into one LookFangInfor.
 */
package com.sytavan;

import android.content.Context;
import android.os.AsyncTask;

import com.sytavan.Cont.HouseTags;
import com.sytavan.Cont.HouseidItem;
import com.sytavan.Cont.LookFangInfor;
import com.sytavan.interf.OnGetLookFangListener;
import com.sytavan.utils.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads one list from the URL in params[0], parses it into LookFangInfor and passes it to the
 * listener on the UI thread. A failed request or any JSON parse error discards the whole result and
 * delivers null instead.
 */
public class lookFangListAsy extends AsyncTask<String, Void, LookFangInfor> {

	private OnGetLookFangListener mListener;
	private Context mContext;

	public lookFangListAsy(Context context,OnGetLookFangListener listener) {
		mContext = context;
		mListener = listener;
	}

	@Override
	protected LookFangInfor doInBackground(String... params) {
		// params[0] is read without a check, so calling execute with no arguments throws in the
		// background.
		byte[] loadDataFromNet = HttpUtil.loadDataFromNet(params[0], "get");
		// 请求失败时没有数据
		if (loadDataFromNet == null) {
			return null;
		}
		// Bytes are decoded with the platform default charset.
		String json = new String(loadDataFromNet);

		LookFangInfor infor = new LookFangInfor();
		try {
			JSONObject root = new JSONObject(json);
			 // getString and getJSONArray throw when a key is missing, so a single missing
			 // required field in any house aborts the whole list.
			 JSONObject jsonObject = root.getJSONObject("data");
			  String city = jsonObject.getString("city");
			  String title = jsonObject.getString("title");
			  String place = jsonObject.getString("rally");
			  String special = jsonObject.getString("characteristic");
			  JSONArray jsonArray = jsonObject.getJSONArray("houselist");
			  List<HouseidItem> list = new ArrayList<HouseidItem>();
			  for (int j = 0; j < jsonArray.length(); j++) {
				JSONObject houseJson = jsonArray.getJSONObject(j);
			     String housename = houseJson.getString("housename");
			     String houseid = houseJson.getString("houseid");
			     String price = houseJson.getString("price");
			     String coverurl = houseJson.getString("coverurl");
			     String eft = houseJson.getString("eft");
			     String area = houseJson.getString("area");
			     String discount = houseJson.getString("discount");
			     
			     // A JSON null comes back from optString as the text "null", which skips the tag
			     // loop and leaves tagList empty.
			     String housetags = houseJson.optString("housetags");
			     List<HouseTags> tagList = new ArrayList<HouseTags>();
			     if(!("null".equals(housetags))){
			    	 
			    	 JSONArray tagArray = houseJson.getJSONArray("housetags");
			    	 for (int k = 0; k < tagArray.length(); k++) {
						JSONObject tagJson = tagArray.getJSONObject(k);
						String contents = tagJson.optString("contents");
						// Both branches add one tag, so tagList gets exactly one entry per array
						// element, and a null contents is stored as the text "null".
						if(!("null".equals(contents))){
							HouseTags tags = new HouseTags();
					    	tags.setContents(contents);
					    	tagList.add(tags);
						}else {
							HouseTags tags = new HouseTags();
					    	tags.setContents("null");
					    	tagList.add(tags);
						}
				    }
			    	 
			     } 
			    // houseaddr, map_x and map_y are not in this feed and stay null.
			    HouseidItem item = new HouseidItem();
				item.setDiscount(discount);
				item.setHouseTags(tagList);
				item.setCoverurl(coverurl);
				item.setEft(eft);
				item.setArea(area);
				item.setHousename(housename);
				item.setPrice(price);
				item.setHouseid(houseid);
			    list.add(item);
			  }
			// infor is filled only after every house has parsed, so a partial result is never
			// returned.
			infor.setCity(city);
			infor.setHouseidItem(list);
			infor.setPlace(place);
			infor.setSpecial(special);
			infor.setTitle(title);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return infor;
	}

	@Override
	protected void onPostExecute(LookFangInfor result) {
		super.onPostExecute(result);
		// result is null after a failed request or a parse failure, so the listener must handle null.
		mListener.onGetLookResult(result);
	}

}
