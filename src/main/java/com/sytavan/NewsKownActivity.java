/*
 * Shows the page whose address comes in the "url" extra in a WebView with JavaScript and zoom
 * controls on. Links open inside the same WebView, and the back key first steps back through its
 * history before the activity handles it.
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

public class NewsKownActivity extends Activity {
	private WebView mWv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.jinzhuangfang_activity_layout);
		Intent intent = getIntent();
		String url = intent.getStringExtra("url");
		mWv =(WebView) findViewById(R.id.wv_jingzhuangfang1);
		WebSettings settings = mWv.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);// 设置内置缩放控件,若为false,则该WebView不可缩放
		settings.setDisplayZoomControls(true);
		mWv.loadUrl(url);
		mWv.setWebViewClient(new WebViewClient(){
			/*
			 * 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
			 */
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	
	}
	/* 
	 * 设置回退
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// Back with history goes back one page and shows a toast with the key code, 4 for
		// KEYCODE_BACK; other keys, or back with no history, fall to super, which finishes the
		// activity on back.
		if(keyCode == KeyEvent.KEYCODE_BACK&&mWv.canGoBack()){
			Toast.makeText(this, "返回键"+keyCode, Toast.LENGTH_LONG).show();
			mWv.goBack();
		}else{
			flag =	super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	public void back(View v){
		finish();
		overridePendingTransition(R.anim.pre_in_anim,R.anim.pre_out_anim);
	}
}
