/*
 * Shows the page at Constants.userrebackUri in a WebView with JavaScript and zoom controls turned
 * on. Links opened inside the page stay in the same WebView. The Back key steps through the
 * WebView's history before it leaves the screen, and back closes the screen with the
 * pre_in/pre_out animation pair.
 */
package com.sytavan;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sytavan.Cont.Uri.Constants;

public class UserRebackActivity extends Activity{
	private WebView mWv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.userreback_activity_layout);

		mWv = (WebView) findViewById(R.id.wv_userreback);
		WebSettings settings = mWv.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		settings.setDisplayZoomControls(true);

		mWv.loadUrl(Constants.userrebackUri);

		mWv.setWebViewClient(new WebViewClient() {

			// Loading the URL here and returning true keeps every followed link inside this
			// WebView instead of handing it to another app.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back is consumed only when the WebView has history; otherwise the default handling
		// closes the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWv.canGoBack()) {
			mWv.goBack();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	public void back(View v){
		finish();
		overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
	}
	
}
