/*
 * Fetches version info on a background thread and passes it to a listener on the main thread.
 * doInBackground downloads params[0] and reads status and the data object's five string fields
 * into a VersionInfo. It returns null when the download gives nothing or the JSON does not parse
 * or lacks a key.
 */
package com.sytavan;

import android.content.Context;
import android.os.AsyncTask;

import com.sytavan.Cont.VersionInfo;
import com.sytavan.utils.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GetServiceVersonInfAsy extends AsyncTask<String, Void, VersionInfo> {
	private Context mContext;
	private OngetServiceVersonListener mListener;

	public GetServiceVersonInfAsy(Context ctx, OngetServiceVersonListener listener) {
		super();
		mContext = ctx;
		mListener = listener;
	}

	@Override
	protected VersionInfo doInBackground(String... params) {

		byte[] loadDataFromNet = HttpUtil.loadDataFromNet(params[0], "get");
		if (loadDataFromNet != null) {
			// The bytes are decoded with the platform default charset.
			String json = new String(loadDataFromNet);
			try {
				VersionInfo pinfo = new VersionInfo();
				JSONObject object = new JSONObject(json);
				// Every key read here is required: a missing one throws JSONException, which is
				// caught and makes the result null.
				int status = object.getInt("status");				
				JSONObject jsonObject = object.getJSONObject("data");
				String versioncode = jsonObject.getString("versioncode");
				String downloadurl = jsonObject.getString("downloadurl");
				String versionname = jsonObject.getString("versionname");
				String remark = jsonObject.getString("remark");
				String isforce = jsonObject.getString("isforce");				
				pinfo.setIsforce(isforce);
				pinfo.setDownloadurl(downloadurl);
				pinfo.setRemark(remark);
				pinfo.setStatus(status);
				pinfo.setVersioncode(versioncode);
				pinfo.setVersionname(versionname);
				
				return pinfo;
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return null;
	}

	@Override
	protected void onPostExecute(VersionInfo result) {
		// The listener is called on the main thread, and it also receives null, so it must handle
		// a failed check.
		super.onPostExecute(result);
		mListener.getResut(result);
	}

}
