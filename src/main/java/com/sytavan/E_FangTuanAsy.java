/*
 * Fetches a group-buy list over the network on a background thread, turns each element of the JSON
 * "data" array into an E_FangTuanInfor and hands the result to an OnGetE_FangTuanListener on the
 * main thread. Callers run it with the request URL as the first execute argument; doInBackground
 * loads and parses, then onPostExecute passes the list, or null, to the listener.
 */
package com.sytavan;

import android.content.Context;
import android.os.AsyncTask;

import com.sytavan.utils.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 异步加载数据，在异步中只做数据加载，数据被获取后要做的工作交给主线程完成
 * 具体做法是写一个监听器
 * 
 *
 *
 */
public class E_FangTuanAsy extends
		AsyncTask<String, Void, List<E_FangTuanInfor>> {
	private Context mContext;

	// 用监听器将数据传给主线程
	private OnGetE_FangTuanListener mListener;

	public E_FangTuanAsy(Context mContext, OnGetE_FangTuanListener mListener) {
		super();
		this.mContext = mContext;
		this.mListener = mListener;
	}

	@Override
	/**
	 * 从网络上获取数据，然后把数据加以解析
	 */
	protected List<E_FangTuanInfor> doInBackground(String... params) {
		byte[] b = null;
		try {
			// Only params[0] is read, so execute needs at least one argument.
			b = HttpUtil.loadDataFromNet(params[0], "get");

			if (b != null) {
				String str = new String(b);
				List<E_FangTuanInfor> rlist = new ArrayList<E_FangTuanInfor>();

				JSONObject mJson = new JSONObject(str);
				// 判断是否有查询结果
				String data = mJson.getString("data");
				// getString also returns the text of an array, so this only matches when the
				// server sends the literal "no result" marker instead of an array.
				if (!data.equals("no result")) {
					// 获取数据块
					JSONArray jsonarr = mJson.getJSONArray("data");

					for (int i = 0; i < jsonarr.length(); i++) {
						// A missing key in any element throws JSONException, which drops the whole
						// list and makes the method return null.
						JSONObject temp = jsonarr.getJSONObject(i);
						String discount = temp.getString("discount");
						String housename = temp
								.getString("housename");
						String price = temp.getString("price");
						String houseid = temp.getString("houseid");
						String number = temp.getString("number");
						String activityenddate = temp
								.getString("activityenddate");
						String coverurl = temp
								.getString("coverurl");
						
						String area = temp.getString("area");
						String kft = temp.getString("kft");
						String eftid = temp.getString("eftid");
						
						E_FangTuanInfor tem = new E_FangTuanInfor();
						tem.setKft(kft);
						tem.setEftid(eftid);
						tem.setDiscount(discount);
						tem.setHouseid(houseid);
						tem.setActivityenddate(activityenddate);
						tem.setArea(area);
						tem.setCoverurl(coverurl);
						tem.setNumber(number);
						tem.setHousename(housename);
						tem.setPrice(price);
						rlist.add(tem);
					}
					return rlist;
				} else {
					rlist.add(null);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached on a null response, on "no result" and after a JSON error, so in each of these
		// cases the listener gets null and cannot tell them apart.
		return null;
	}

	@Override
	protected void onPostExecute(List<E_FangTuanInfor> result) {
		super.onPostExecute(result);
		mListener.getData(result);
	}

}
