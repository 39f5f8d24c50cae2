/*
 * Progress dialog preset with a Chinese title and loading message; touching outside it does not
 * dismiss it.
 */
package com.sytavan.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog extends ProgressDialog {

	public LoadingDialog(Context context) {
		super(context);
		setTitle("提示");
		setMessage("正在拼命加载...");
		setCanceledOnTouchOutside(false);
	}

}
