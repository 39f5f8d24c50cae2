/*
 * Shows the group-buy orders layout with no title bar; back(View) closes the screen with the
 * pre_in_anim and pre_out_anim pair.
 */
package com.sytavan.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.sytavan.R;

/**
 * 我的团购
 *
 */
public class MyTuanBuyActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mytuanbuy_activity_layout);
	}

	/**
	 * 返回
	 *
	 * @param v
	 */
	public void back(View v) {
		finish();
		// overridePendingTransition must follow finish directly to replace the default close
		// animation.
		overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
	}
}
