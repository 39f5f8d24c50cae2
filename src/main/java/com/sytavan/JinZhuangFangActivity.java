/*
 * Shows a web page in a WebView. The address comes from the "parm" extra with "?type=no" appended,
 * followed links open inside the same view, and the back key walks the view's history before it
 * leaves the screen. onResume and onPause report the screen to the StatService analytics.
 */
package com.sytavan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.baidu.mobstat.StatService;

public class JinZhuangFangActivity extends Activity {
	private WebView mWv;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.jinzhuangfang_activity_layout);
		Intent i = getIntent();
		String parm = i.getStringExtra("parm");
		String 	url1 = parm+"?type=no";
		mWv = (WebView) this.findViewById(R.id.wv_jingzhuangfang1);
		WebSettings settings = mWv.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
	   settings.setDisplayZoomControls(true);
		// When the extra is the string "null", nothing is loaded and the view stays blank.
		if (!"null".equals(parm)) {
			mWv.loadUrl(url1);
		}
		mWv.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link here and returning true keeps navigation inside this WebView
				// instead of handing it to another app.
				view.loadUrl(url);
				return true;
			}
		});
	}

	// 捕获返回键   解决不能按返回键返回   html页内跳转
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
		// Goes back only when the WebView has history; otherwise the default handling finishes the
		// screen.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWv.canGoBack()) {  
			Toast.makeText(this, "返回键"+keyCode, Toast.LENGTH_LONG).show();  
			mWv.goBack();  
			return true;  
			}  
		return super.onKeyDown(keyCode, event);   
	}
	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	public void back(View v) {
		finish();
		overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
	}
}
