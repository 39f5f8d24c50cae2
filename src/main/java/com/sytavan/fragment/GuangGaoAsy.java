/*
 * Fetches JSON in the background from the URL given as the first execute argument. Each element of
 * the reply's "data" array is mapped to a GuangGaoInf with its title1, title2, type, thumb and
 * parm. The list is delivered to OnGetGuangGaoFangListener on the UI thread. The listener gets
 * null when no bytes arrive, when the body is the literal text null, or on any JSON error.
 */
package com.sytavan.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.sytavan.Cont.GuangGaoInf;
import com.sytavan.interf.OnGetGuangGaoFangListener;
import com.sytavan.utils.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuangGaoAsy extends AsyncTask<String, Void, List<GuangGaoInf>> {

	private OnGetGuangGaoFangListener mListener;
	private Context mContext;

	public GuangGaoAsy(Context context, OnGetGuangGaoFangListener listener) {
		this.mContext = context;
		this.mListener = listener;
	}

	@Override
	protected List<GuangGaoInf> doInBackground(String... params) {
		byte[] data = HttpUtil.loadDataFromNet(params[0], "get");
		// 请求失败时没有数据
		if (data == null) {
			return null;
		}
		String strData = new String(data);
		// A reply that is the bare word null is treated like a failed request before JSON parsing
		// is attempted.
		if (strData.equals("null")) {
			return null;
		} else {
			try {
				List<GuangGaoInf> list = new ArrayList<GuangGaoInf>();
				JSONObject jsonObject = new JSONObject(strData);
				JSONArray dataArray = jsonObject.getJSONArray("data");
				for (int i = 0; i < dataArray.length(); i++) {
					JSONObject jsonObject2 = dataArray.getJSONObject(i);
					String title1 = jsonObject2.getString("title1");
					String type = jsonObject2.getString("type");
					String title2 = jsonObject2.getString("title2");
					String thumb = jsonObject2.getString("thumb");
					String parm=jsonObject2.getString("parm");
					GuangGaoInf inf=new GuangGaoInf();
					inf.setType(type);
					inf.setParm(parm);
					inf.setThumb(thumb);
					inf.setTitle1(title1);
					inf.setTitle2(title2);
					list.add(inf);
				}
				return list;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Reached only after a JSONException, since both successful paths return earlier.
		return null;
	}

	@Override
	protected void onPostExecute(List<GuangGaoInf> result) {
		super.onPostExecute(result);
		Log.i("TAG", "result1="+result);
		mListener.onGetGuangGaoResult(result);
	}

}
