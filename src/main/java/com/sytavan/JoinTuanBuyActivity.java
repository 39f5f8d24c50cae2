/*
 * Shows a group-buy signup screen with the property name and discount taken from the "housename2"
 * and "discount3" extras. onCreate finds the views first and then copies the two strings into
 * them; a missing extra leaves its view empty.
 */
package com.sytavan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public class JoinTuanBuyActivity extends Activity {
	private TextView loupanName;
	private TextView discountView;
	private String discount, housename;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.jointuanbuy_activity_layout);
		Intent i = this.getIntent();
		discount = i.getStringExtra("discount3");
		housename = i.getStringExtra("housename2");
		initView();
		viewListener();
		putDataView();
	}

	private void putDataView() {
		loupanName.setText(housename);
		discountView.setText(discount);
	}

	private void viewListener() {

	}

	private void initView() {
		loupanName = (TextView) this.findViewById(R.id.tv_loupanname);
		discountView = (TextView) this.findViewById(R.id.tv_discount);
	}

	/**
	 * Finishes with the pre_in/pre_out transition instead of the default one.
	 */
	public void back(View v) {
		finish();
		overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
	}
}
