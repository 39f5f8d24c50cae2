package com.zalderix.Asy;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.sytavan.Cont.KftEftBaominginf;
import com.sytavan.interf.OnGetKftEftListener;
import com.sytavan.utils.HttpPostUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts mcode to the URL in params[0] and reports the integer "status" field of the reply.
 */
public class BaoMingAsy extends AsyncTask<String, Void, KftEftBaominginf> {
	private Context mContext;
	private OnGetKftEftListener mListener; 
	private String mcode;
	
	public BaoMingAsy(Context context,OnGetKftEftListener listener,String code) {
		this.mContext = context;
		this.mListener = listener;
		this.mcode = code;
	}

	
	@Override
	protected KftEftBaominginf doInBackground(String... params) {
		byte[] data = HttpPostUtil.postRe(params[0],mcode);
		// 请求失败时没有数据
		if (data == null) {
			return null;
		}
		String json = new String(data);
		// inf stays null when the reply is not JSON or lacks an integer "status", so the listener
		// receives null in that case, as after a failed request.
		KftEftBaominginf inf = null;
		try {
			JSONObject object = new JSONObject(json);
			int status = object.getInt("status");
			Log.i("status", "status="+status);
			inf = new KftEftBaominginf();
			inf.setStatus(status);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return inf;
	}
	
	@Override
	protected void onPostExecute(KftEftBaominginf result) {
		super.onPostExecute(result);
		mListener.getResult(result);
	}
}
