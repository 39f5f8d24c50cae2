/*
 * Downloads an image by HTTP GET on a background thread and decodes it there. The Bitmap goes to
 * the listener on the UI thread. It is null when no bytes arrive or BitmapFactory cannot decode
 * them.
 */
package com.zalderix.Asy;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.sytavan.Cont.onGetImageListener;
import com.sytavan.utils.HttpUtil;

public class LoadBitmapAsy extends AsyncTask<String, Void, Bitmap> {

	private onGetImageListener mListener;

	public LoadBitmapAsy(onGetImageListener listener) {
		this.mListener = listener;
	}

	@Override
	protected Bitmap doInBackground(String... params) {

		byte[] data = HttpUtil.loadDataFromNet(params[0], "get");
		if (data == null) {
			return null;
		}
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		super.onPostExecute(result);
		mListener.onGetImageResult(result);
	}
}
