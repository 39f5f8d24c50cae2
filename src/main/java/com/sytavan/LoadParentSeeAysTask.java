/*
 * Downloads a JSON list of houses in the background and turns each element of "data" into a
 * WantLoveInfor carrying its own tag list. The result goes to OnGetDataListener.onGetDataThinJson
 * on the UI thread. As with the other list tasks, it yields null when the download fails or any
 * required key is missing.
 */
package com.sytavan;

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

public class LoadParentSeeAysTask extends AsyncTask<String, Void, List<WantLoveInfor>> {

	private Context mContext;
	private OnGetDataListener mListener;
	/**
	 * Scratch fields filled by doInBackground; list2 is replaced with a new list for each house,
	 * so every WantLoveInfor keeps a separate tag list.
	 */
	private List<HouseTags> list2;
	private HouseTags houseTags;
	public LoadParentSeeAysTask(Context context, OnGetDataListener listener) {
		mContext = context;
		mListener = listener;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	@Override
	protected List<WantLoveInfor> doInBackground(String... params) {
	
		byte[] b = HttpUtil.loadDataFromNet(params[0], "get");
		if(b != null){
			String json = new String(b);
			ArrayList<WantLoveInfor> list = new ArrayList<WantLoveInfor>();
			WantLoveInfor infor;
			try {
				JSONObject object = new JSONObject(json);
				JSONArray jsonArray = object.getJSONArray("data");
				for(int i = 0; i < jsonArray.length(); i++){
					JSONObject jsonObject = jsonArray.getJSONObject(i);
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
					list2 = new ArrayList<HouseTags>();
					// optString gives the text "null" when the key holds JSON null and an empty
					// string when the key is absent; an absent key therefore passes this check,
					// and getJSONArray below then throws, which fails the whole list.
					String housetags = jsonObject.optString("housetags");
					if(!("null".equals(housetags))){
					
					JSONArray jonArray = jsonObject.getJSONArray("housetags");
					for(int j=0;j<jonArray.length();j++){
						JSONObject jsonObject2 = jonArray.getJSONObject(j);
						String contents = jsonObject2.optString("contents");
						// Tags whose "contents" is empty or missing are skipped, so a house can
						// end up with fewer tags than its array holds, or with none.
						if(!"".equals(contents)){
							houseTags = new HouseTags();
							houseTags.setContents(contents);
							list2.add(houseTags);
						}
					}
					}
					
					infor = new WantLoveInfor();
					infor.setCity(city);
					infor.setBzone(bzone);
					infor.setArea(area);
					infor.setCoverurl(coverurl);
					infor.setDiscount(discount);
					infor.setHousename(housename);
					infor.setPrice(price);
					infor.setHouseid(houseid);
					infor.setEft(eft);
					infor.setKft(kft);
					infor.setHousetags(list2);
					list.add(infor);
				}
				// Returned only after every house has parsed; any JSONException falls through to
				// the null return below.
				return list;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		return null;
	}
	@Override
	protected void onPostExecute(List<WantLoveInfor> result) {
		super.onPostExecute(result);
		// Runs on the UI thread; the listener must handle a null result.
		mListener.onGetDataThinJson(result);
	}
}
