/*
 * Runs a keyword search request in the background and turns the JSON reply into KeyWordInf
 * records, which are handed to OnGetKeyWord on the UI thread. The reply's "data" object holds a
 * total count and a "list" array. Each array element gives one entry's price, name, cover, area,
 * zone, discount, id and flags, plus its tags. The same total string is copied into every record.
 * The listener gets null when no bytes arrive or parsing fails.
 */
package com.sytavan.fragment;

import android.content.Context;
import android.os.AsyncTask;

import com.sytavan.Cont.HouseTags;
import com.sytavan.interf.OnGetKeyWord;
import com.sytavan.utils.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//关键字搜索用到的异步类
public class KeyWordAsy extends AsyncTask<String, Void, List<KeyWordInf>> {


	
	private Context mContext;
	private OnGetKeyWord mListener;
	/**
	 * Reassigned in the tag loop; each non-empty tag gets a fresh instance, so the tag list never
	 * holds the same object twice.
	 */
	private HouseTags houseTags;
	

	public KeyWordAsy(Context context, OnGetKeyWord listener) {
		this.mContext = context;
		this.mListener = listener;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected List<KeyWordInf> doInBackground(String... params) {
		byte[] data = HttpUtil.loadDataFromNet(params[0], "get");
		if (data != null) {
		String strData = new String(data);
		List<KeyWordInf> list=new ArrayList<KeyWordInf>();
		try {
			JSONObject jsonObject = new JSONObject(strData);
			JSONObject dataObj1 = jsonObject.getJSONObject("data");
			//查询到了几个楼盘
			String total = dataObj1.getString("total");
			JSONArray listArray = dataObj1.getJSONArray("list");
			for (int i = 0; i < listArray.length(); i++) {
				JSONObject jsonObject2 = listArray.getJSONObject(i);
				String price = jsonObject2.getString("price");
				String housename = jsonObject2.getString("housename");
				String coverurl = jsonObject2.getString("coverurl");
				String area = jsonObject2.getString("area");
				String bzone = jsonObject2.getString("bzone");
				String discount = jsonObject2.getString("discount");
				String houseid = jsonObject2.getString("houseid");
				String eft = jsonObject2.getString("eft");
				String kft = jsonObject2.getString("kft");
				List<HouseTags> list2 = new ArrayList<HouseTags>();
				//标签用的类，
				//拿取标签的时候用的键  housetags开拿  
				String housetags2 = jsonObject2.optString("housetags");
				if (!"null".equals(housetags2)) {
					JSONArray tagArray = jsonObject2.getJSONArray("housetags");
					for (int j = 0; j < tagArray.length(); j++) {
						JSONObject jsonObject4 = tagArray.getJSONObject(j);
						String contents = jsonObject4.optString("contents");
						// Tags with empty contents, or with no contents key (which optString turns
						// into ""), are skipped, so the tag list may be shorter than the array.
						if (!"".equals(contents)) {
							houseTags = new HouseTags();
							houseTags.setContents(contents);
							list2.add(houseTags);
						}
					}
				} else {
					// With no tags, three empty placeholders are added so the record still carries
					// a three-element tag list.
					for (int j = 0; j < 3; j++) {
						HouseTags houseTags = new HouseTags();
						houseTags.setContents("");
						list2.add(houseTags);
					}
				}
				//一栋楼的实体
				KeyWordInf keyWordInf = new KeyWordInf();
				keyWordInf.setHousetags(list2);
				keyWordInf.setArea(area);
				keyWordInf.setBzone(bzone);
				keyWordInf.setCoverurl(coverurl);
				keyWordInf.setDiscount(discount);
				keyWordInf.setEft(eft);
				keyWordInf.setHouseid(houseid);
				keyWordInf.setHousename(housename);
				keyWordInf.setKft(kft);
				keyWordInf.setPrice(price);
				keyWordInf.setTotal(total);
				list.add(keyWordInf);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	return null;
}
	@Override
	protected void onPostExecute(List<KeyWordInf>  result) {
		super.onPostExecute(result);		
		mListener.onGetKeywordJson(result);
		}
}
