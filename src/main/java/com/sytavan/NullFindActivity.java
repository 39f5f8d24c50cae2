/*
 * Shows a screen with no title bar whose layout is marked visible to report that a search found
 * nothing, and closes itself through back.
 */
package com.sytavan;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

/**
 * 查找无结果
 */
public class NullFindActivity extends Activity {
	
	private LinearLayout noContentLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.nullfind_activity_layout);
		
		initView();
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		// The view is forced visible in code, so the screen shows it whatever visibility the
		// layout file gives it.
		noContentLayout=(LinearLayout) findViewById(R.id.ll_content_null);
		noContentLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Closes this screen, then sets the exit animation for the transition it triggers.
	 */
	public void back(View v){
		finish();
		overridePendingTransition(R.anim.pre_out_anim, R.anim.pre_in_anim);
	}

}
