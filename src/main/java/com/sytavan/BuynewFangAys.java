/*
 * Runs one listing request off the UI thread: it fetches the URL with GET, parses the JSON page
 * into WantLoveInfor rows, and returns them to the listener on the UI thread. A missing response
 * or any JSON error yields null instead of a list, and the listener is called with whatever result
 * was produced.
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

public class BuynewFangAys extends AsyncTask<String, Void, List<WantLoveInfor>>{

	private Context mContext;
	private OnGetDataListener mListener;
	/**
	 * Tag list of the row being parsed; a new list is made for each row, so rows never share tag
	 * lists.
	 */
	private List<HouseTags> list2;
	private HouseTags houseTags;
	public BuynewFangAys(Context context, OnGetDataListener listener) {
		mContext = context;
		mListener = listener;
	}

	@Override
	protected void onPreExecute() {
		
		super.onPreExecute();
	}

	@Override
	protected List<WantLoveInfor> doInBackground(String... params) {
		// params[0] is the complete request URL with its query string.
		byte[] data = HttpUtil.loadDataFromNet(params[0], "get");
		if (data != null) {
			// Bytes are decoded with the platform default charset.
			String json = new String(data);
			
			ArrayList<WantLoveInfor> list = new ArrayList<WantLoveInfor>();
			
			try {
				JSONObject object = new JSONObject(json);
				// Expects data.total and data.list; any missing required key throws JSONException,
				// and the whole page is then returned as null.
				JSONObject jsonObject = object.getJSONObject("data");
				String total = jsonObject.getString("total");
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				for (int i = 0; i < jsonArray.length(); i++) {
					
					JSONObject jsonObject2 = jsonArray.getJSONObject(i);
					
					String price = jsonObject2.getString("price");
					String housename = jsonObject2.getString("housename");
					String coverurl = jsonObject2.getString("coverurl");
					String area = jsonObject2.getString("area");
					String discount = jsonObject2.getString("discount");
					String houseid = jsonObject2.getString("houseid");
					String eft = jsonObject2.getString("eft");
					String kft = jsonObject2.getString("kft");
					String map_x = jsonObject2.getString("map_x");
					String map_y = jsonObject2.getString("map_y");
					
					list2=new ArrayList<HouseTags>();
					// A JSON null housetags is read as the text "null"; such rows get three empty
					// tags instead of a parsed array.
					String housetags = jsonObject2.optString("housetags");
					if(!"null".equals(housetags)){
						
						JSONArray jonArray = jsonObject2.getJSONArray("housetags");
						for(int j=0;j<jonArray.length();j++){
							JSONObject jsonObject3 = jonArray.getJSONObject(j);
							String contents = jsonObject3.optString("contents");
							// Tags whose contents are empty are skipped, so a row can have fewer
							// tags than the array holds.
							if(!"".equals(contents)){
								houseTags = new HouseTags();
								houseTags.setContents(contents);
								list2.add(houseTags);
							}
							
						}
					}else{
						for (int j = 0; j < 3; j++) {
							HouseTags houseTags = new HouseTags();
							houseTags.setContents("");
							list2.add(houseTags);
						}
					}
					 
					WantLoveInfor infor = new WantLoveInfor();
					// The page-wide total is stored on every row, so callers can read it from any
					// row.
					infor.setTotal(total);
					infor.setMap_x(map_x);
					infor.setMap_y(map_y);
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
	
		// Runs on the UI thread and passes a null result on failure.
		mListener.onGetDataThinJson(result);
	}
	
}
