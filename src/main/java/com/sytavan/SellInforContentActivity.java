/*
 * Shows one sales-update item passed in the launching intent. The HTML body is loaded into a
 * WebView, and the title and date text go into two TextViews. The caller is expected to supply the
 * "content", "title" and "dateline" extras; SellStateActivity already formats the date before it
 * sends it.
 */
package com.sytavan;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * 动态内容
 *
 */
public class SellInforContentActivity extends Activity{
	private WebView contentWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sellinforcontent_activity_layout);
		Intent intent = getIntent();
		// "content" must be present, because content.toString() below throws a
		// NullPointerException on a missing extra.
		String content = intent.getStringExtra("content");
		String title = intent.getStringExtra("title");
		String dateline = intent.getStringExtra("dateline");
		contentWebView = (WebView) findViewById(R.id.tv_content);
		TextView titColContentTextView = (TextView) findViewById(R.id.tv_xiao_title);
		TextView dataTextView = (TextView) findViewById(R.id.tv_data);
		 // The body is given no base URL and no history URL. It is prefixed with two full-width
		 // spaces to indent the first line before it is rendered as UTF-8 HTML.
		 contentWebView.loadDataWithBaseURL(null,
				"　　"+content.toString(), "text/html", "utf-8",
				null);
		 titColContentTextView.setText(title);
		 dataTextView.setText(dateline);
	}
	
	/**
	 * 初始化Ｂａｒ
	 */
	private void  initBar(){
		ActionBar  bar=getActionBar();
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setDisplayShowHomeEnabled(true);
		bar.show();
	}
	
	/**
	 * Finishes, then sets the animation for the return transition.
	 */
	public void backSell(View v){
		finish();
		overridePendingTransition(R.anim.pre_in_anim,
				R.anim.pre_out_anim);
	}
}
