/*
 * Fetches a URL with a GET request on a background thread, parses the response's "data" array into
 * ShousuoInf objects holding houseid and housename, and passes the list to the listener on the UI
 * thread. A failed download or a JSON parse error returns null, so the listener gets either a
 * list, possibly empty, or null.
 */
package com.sytavan.fragment;

import android.content.Context;
import android.os.AsyncTask;

import com.zalderix.Asy.OnGetShousuo;
import com.sytavan.Cont.ShousuoInf;
import com.sytavan.utils.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShousuoAsy extends AsyncTask<String, Void, List<ShousuoInf>> {
	private  OnGetShousuo  mListener;
	private Context mContext;
	public ShousuoAsy(Context context, OnGetShousuo listener) {
		this.mContext = context;
		this.mListener = listener;
		
	}

	@Override
	protected List<ShousuoInf> doInBackground(String... params) {
		// Only params[0] is read, as the request URL; further parameters are ignored.
		byte[] fromNet = HttpUtil.loadDataFromNet(params[0], "get");
		if (fromNet!=null) {
			String dataFromNet = new String(fromNet);
			try {
				//1.准备数据象
				List<ShousuoInf> list = new ArrayList<ShousuoInf>();
				
				//2.解析数据
				JSONObject jsonObject = new JSONObject(dataFromNet);
				// A body without a "data" array throws JSONException, which ends in the null
				// return below.
				JSONArray dataArray = jsonObject.getJSONArray("data");
				//3.数据
				for(int i=0;i<dataArray.length();i++){
				JSONObject json_data = dataArray.getJSONObject(i);
				String houseid = json_data.getString("houseid");
				String housename = json_data.getString("housename");
				
				ShousuoInf shousuoInf = new ShousuoInf();
				shousuoInf.setHouseid(houseid);
				shousuoInf.setHousename(housename);
				list.add(shousuoInf);
				}
				return list;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(List<ShousuoInf> result) {
		super.onPostExecute(result);
		// Runs on the UI thread and passes the result on unchanged, including null.
		mListener.getshousuo(result);
	}
	
}
