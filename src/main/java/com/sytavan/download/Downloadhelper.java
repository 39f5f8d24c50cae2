/*
 * Copies a URL into a file on a background thread while a non-cancelable horizontal ProgressDialog
 * shows percent done. The thread never touches the dialog itself: it posts messages to mHandler,
 * which updates the dialog, dismisses it or shows the failure toast. When isInstall was set, the
 * finished file goes to the package installer through an ACTION_VIEW intent.
 */
package com.sytavan.download;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.sytavan.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载文件：子线程下载并显示进度，下载完成后（isInstall为true时）打开安装界面
 */
public class Downloadhelper {
	private Context mContext;
	private boolean isInstall;
	private ProgressDialog mDialog;
	/**
	 * A Handler built with no Looper binds to the thread running the constructor, so the dialog
	 * calls below run there. Codes: 0 carries the percent in arg1, 1 carries the finished File in
	 * obj, 2 means an IOException was thrown.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: // 进度
				mDialog.setProgress(msg.arg1);
				break;
			case 1: // 完成
				mDialog.dismiss();
				if (isInstall) {
					install((File) msg.obj);
				}
				break;
			case 2: // 失败
				mDialog.dismiss();
				Toast.makeText(mContext, R.string.download_error, Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};

	public Downloadhelper(Context context, boolean isInstall) {
		this.mContext = context;
		this.isInstall = isInstall;
	}

	public void downLoadFile(String title, final String url, final String filePath) {
		// mDialog is a single field, so the handler always acts on the dialog created by the
		// latest call.
		mDialog = new ProgressDialog(mContext);
		mDialog.setTitle(title);
		mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mDialog.setMax(100);
		mDialog.setCancelable(false);
		mDialog.show();
		new Thread() {
			public void run() {
				File file = new File(filePath);
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					// getContentLength gives -1 when the server sends no length; the length > 0
					// check below then skips progress messages and the bar stays at 0 until the
					// dialog closes.
					int length = conn.getContentLength();
					InputStream in = conn.getInputStream();
					FileOutputStream out = new FileOutputStream(file);
					byte[] buf = new byte[1024];
					int count = 0;
					int len;
					while ((len = in.read(buf)) != -1) {
						out.write(buf, 0, len);
						count += len;
						if (length > 0) {
							// Integer percent: 5120 bytes read of 20480 gives 5120 * 100 / 20480 =
							// 25.
							mHandler.obtainMessage(0, count * 100 / length, 0).sendToTarget();
						}
					}
					out.close();
					in.close();
					mHandler.obtainMessage(1, file).sendToTarget();
				} catch (IOException e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(2);
				}
			};
		}.start();
	}

	// 打开安装界面
	private void install(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The package-archive MIME type is what routes the file to the system installer.
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// FLAG_ACTIVITY_NEW_TASK lets startActivity work even when mContext is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
}
