/*
 * Shows a fixed layout with no title bar. back closes the screen and plays the pre_in_anim and
 * pre_out_anim transition.
 */
package com.sytavan;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * 了解看房团：看房团的说明页面
 */
public class LookFangKownActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because requesting a window feature after the content
		// is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.lookfangkown_activity_layout);
	}

	public void back(View v) {
		finish();
		overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
	}
}
