/*
 * Background task that downloads photo-group JSON from the URL given to execute and turns it into
 * PhotoesInfor objects for an OnGetPhotoesDataListener. doInBackground does the network call and
 * the parsing off the main thread. onPostExecute hands the list, or null, back to the listener on
 * the main thread.
 */
package com.sytavan;

import android.content.Context;
import android.os.AsyncTask;

import com.sytavan.utils.HttpUtil;
import com.sytavan.utils.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllPhotoesAsy extends AsyncTask<String, Void, List<PhotoesInfor>>{

	private Context mContext;
	private OnGetPhotoesDataListener mListener;
	private LoadingDialog dialog;
	/**
	 * Holds the type read for the most recent group, so a group whose item array is empty keeps
	 * the type of the group before it.
	 */
	private String type;

	public AllPhotoesAsy(Context mContext,
			OnGetPhotoesDataListener mListener) {
		super();
		this.mContext = mContext;
		this.mListener = mListener;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog = new LoadingDialog(mContext);
	}

	@Override
	protected List<PhotoesInfor> doInBackground(String... params) {
		byte[] bytes = HttpUtil.loadDataFromNet(params[0], "get");
		if (bytes != null) {
			// Expects {"data":[{"typename", "item":[{"type","title","url","bigimg"}]}]}; any
			// missing key throws JSONException, and the whole result becomes null.
			String str = new String(bytes);
			List<PhotoesInfor> list = new ArrayList<PhotoesInfor>();
			try {
				JSONObject jsonObject = new JSONObject(str);
				JSONArray jsonArray = jsonObject.getJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.getJSONObject(i);
					String typename = obj.getString("typename");
					JSONArray jsonArray2 = obj.getJSONArray("item");
					ArrayList<ItemPhotoesInfor> array = new ArrayList<ItemPhotoesInfor>();
					for (int j = 0; j < jsonArray2.length(); j++) {
						// Every item in a group is built with the type of the group's first item,
						// so each group carries a single type.
						JSONObject obj2 = jsonArray2.getJSONObject(0);
						type = obj2.getString("type");
						JSONObject object = jsonArray2.getJSONObject(j);
						String title = object.getString("title");
						String url = object.getString("url");
						String bigimg= object.getString("bigimg");
						
						ItemPhotoesInfor itemPhotoesInfor = new ItemPhotoesInfor();
						itemPhotoesInfor.setTitle(title);
						itemPhotoesInfor.setBigimg(bigimg);
						itemPhotoesInfor.setUrl(url);
						array.add(itemPhotoesInfor);
					}
					PhotoesInfor photoesInfor = new PhotoesInfor();
					photoesInfor.setTypename(typename);
					photoesInfor.setType(type);
					photoesInfor.setItem(array);
					list.add(photoesInfor);
				}
				return list;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Reached on a failed download or on a parse error, so the listener cannot tell these two
		// cases apart.
		return null;
	}

	@Override
	protected void onPostExecute(List<PhotoesInfor> result) {
		super.onPostExecute(result);
		mListener.onGetDataPhotoesJson(result);
	}


	
}
