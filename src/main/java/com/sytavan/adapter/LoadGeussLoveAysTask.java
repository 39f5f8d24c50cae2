/*
 * Downloads a JSON document on a background thread from the URL passed as the first execute
 * argument. Each entry of its "data" array becomes a WantLoveInfor with twelve string fields and a
 * list of HouseTags. The finished list goes to the OnGetDataListener through onGetDataThinJson on
 * the main thread. The listener gets null instead if the download returned nothing or the JSON
 * failed to parse.
 */
package com.sytavan.adapter;

import android.content.Context;
import android.os.AsyncTask;

import com.sytavan.Cont.HouseTags;
import com.sytavan.Cont.WantLoveInfor;
import com.sytavan.interf.OnGetDataListener;
import com.sytavan.utils.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 猜你喜欢异步加载数据
 */
public class LoadGeussLoveAysTask extends AsyncTask<String, Void, List<WantLoveInfor>> {

	private OnGetDataListener mListener;
	private Context mContext;
	private HouseTags houseTags;
	private List<HouseTags> list2;

	public LoadGeussLoveAysTask(Context context,OnGetDataListener listener) {
		mContext = context;
		mListener = listener;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected List<WantLoveInfor> doInBackground(String... params) {

		// Only params[0] is read, so calling execute with no arguments throws
		// ArrayIndexOutOfBoundsException.
		byte[] loadDataFromNet = HttpUtil.loadDataFromNet(params[0], "get");
		if (loadDataFromNet != null) {
			String json = new String(loadDataFromNet);
			List<WantLoveInfor> list = new ArrayList<WantLoveInfor>();
			try {
				JSONObject object = new JSONObject(json);
				// getJSONArray and each getString below throw JSONException when their key is
				// missing. That discards the whole list, not just the one entry.
				JSONArray jsonArray = object.getJSONArray("data");
				int length = jsonArray.length();
				for (int i = 0; i < length; i++) {
					JSONObject jsonObject =  jsonArray.getJSONObject(i);
					String city = jsonObject.getString("city");
					String price = jsonObject.getString("price");
					String housename = jsonObject.getString("housename");
					String coverurl = jsonObject.getString("coverurl");
					String area = jsonObject.getString("area");
					String bzone = jsonObject.getString("bzone");
					String discount = jsonObject.getString("discount");
					String houseid = jsonObject.getString("houseid");					
					String eft = jsonObject.getString("eft");
					String kft = jsonObject.getString("kft");
					String map_x = jsonObject.getString("map_x");
					String map_y = jsonObject.getString("map_y");
					
					
					// Each entry gets its own new tag list, so entries never share tags even
					// though list2 is a field.
					list2 = new ArrayList<HouseTags>();
					
					String housetags = jsonObject.optString("housetags");
					// optString gives the text "null" when housetags is JSON null, and then the
					// entry keeps an empty tag list. If the key is absent, optString gives "",
					// getJSONArray then throws, and the whole result becomes null.
					if (!"null".equals(housetags)) {
						JSONArray jsonArray2 =  jsonObject.getJSONArray("housetags");
						int length2 = jsonArray2.length();
						for(int j=0; j<length2; j++){
							JSONObject jsonObject2 =  jsonArray2.getJSONObject(j);
							String contents = jsonObject2.optString("contents");
							// Tags with empty or missing contents are dropped, so an entry can
							// hold fewer tags than its JSON array has.
							if (!"".equals(contents)) {
								houseTags = new HouseTags();
								houseTags.setContents(contents);
								list2.add(houseTags);
							}
						}
					}					
					WantLoveInfor mInfor = new WantLoveInfor();
					
					mInfor.setMap_x(map_x);
					mInfor.setMap_y(map_y);
					mInfor.setCity(city);
					mInfor.setBzone(bzone);
					mInfor.setArea(area);
					mInfor.setCoverurl(coverurl);
					mInfor.setDiscount(discount);
					mInfor.setHousename(housename);
					mInfor.setPrice(price);
					mInfor.setHouseid(houseid);
					mInfor.setEft(eft);
					mInfor.setKft(kft);
					mInfor.setHousetags(list2);
					list.add(mInfor);
				}
				return  list;
			} catch (JSONException e) {
				e.printStackTrace();
			}			
		}
		// This null reaches the listener as the result, so onGetDataThinJson must handle a null
		// list.
		return null;
	}
	
	@Override
	protected void onPostExecute(List<WantLoveInfor> result) {
		super.onPostExecute(result);
		// This runs on the main thread, so the listener may update views directly.
		mListener.onGetDataThinJson(result);
	}

}
