/*
 * Posts to a URL in the background and reads a login token and uid from the reply's "data" object.
 * It delivers a LandingInf to OnGetLandingListener.getResult on the UI thread, or null on a failed
 * download or malformed reply.
 */
package com.sytavan;

import android.content.Context;
import android.os.AsyncTask;

import com.sytavan.interf.OnGetLandingListener;
import com.sytavan.utils.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LandingAsy extends AsyncTask<String, Void, LandingInf>{
	private Context mContext;
	private OnGetLandingListener mListener;
	public LandingAsy(Context context, OnGetLandingListener listener) {
		mContext = context;
		mListener = listener;
		
	}
	
	
	@Override
	protected LandingInf doInBackground(String... params) {
		byte[] data = HttpUtil.loadDataFromNet(params[0], "post");
		if(data == null){
			return null;
		}
		String json = new String(data);
		LandingInf loginInf = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject jsonObject2 = jsonObject.getJSONObject("data");
			String token = jsonObject2.getString("token");
			String uid = jsonObject2.getString("uid");
			loginInf = new LandingInf();
			loginInf.setToken(token);
			loginInf.setUid(uid);
		} catch (JSONException e) {
			e.printStackTrace();
			loginInf = null;
		}
		return loginInf;
	}

	@Override
	protected void onPostExecute(LandingInf result) {
		super.onPostExecute(result);
		// The listener gets null both for a failed request and for a reply that lacks token or
		// uid.
		mListener.getResult(result);
	}
}
