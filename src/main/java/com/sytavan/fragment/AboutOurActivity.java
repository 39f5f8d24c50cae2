/*
 * Shows the about-us layout with no title bar; back(View) closes the screen with the pre_in_anim
 * and pre_out_anim transition.
 */
package com.sytavan.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.sytavan.R;

/**
 * 关于我们
 */
public class AboutOurActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or the window throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aboutour_activity_layout);
	}

	public void back(View v) {
		finish();
		overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
	}
}
