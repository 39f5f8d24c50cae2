/*
 * Shows a title-less history screen holding a list view, and closes it from the layout's back
 * handler with a reverse slide animation.
 */
package com.sytavan.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.sytavan.R;

import java.util.ArrayList;

public class MyLookHistoryActivity extends Activity {
	private ListView mListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mylookhistory_activity_layout);
		mListView = (ListView) findViewById(R.id.lv_lookfangtuan);
		new ArrayList<>();

	}

	public void back(View v) {
		finish();
		// Applied right after finish so that the closing transition uses these two animations
		// instead of the default ones.
		overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
	}
}
