/*
 * Lists house-viewing tours for one city. onCreate reads the city extra and starts a KftListAsy
 * request to the tour URL for that city. The callback either fills the list through
 * KftHouseAdapter inside a scroll view or shows the empty message. initView must run before
 * getData, because the callback touches the views it finds.
 */
package com.sytavan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.sytavan.Cont.LookFangInfor;
import com.sytavan.Cont.Uri.Constants;
import com.sytavan.interf.OnGetKftFangListener;

import java.util.List;

public class KftHouseActivity extends Activity {
	private ListView kftListView;
	private KftHouseAdapter adapter;
	private ScrollView scrollView;
	private TextView emptyView;
	private String city;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.kfthouse_activity_layout);
		Intent i = this.getIntent();
		city = i.getStringExtra("city");
		initView();
		getData();
	}

	private void getData() {
		String kftUri = Constants.lookFangTuanUri + "?city=" + city;
		new KftListAsy(this, new OnGetKftFangListener() {

			@Override
			public void onGetkftResult(List<LookFangInfor> result) {
				super.onGetkftResult(result);
				// A null result shows the empty text; an empty but non-null list still shows the
				// scroll view, with no rows in it.
				if (result != null) {
					scrollView.setVisibility(View.VISIBLE);
					adapter = new KftHouseAdapter();
					adapter.setData(result, city, KftHouseActivity.this);
					kftListView.setAdapter(adapter);
				} else {
					emptyView.setVisibility(View.VISIBLE);
				}
			}
		}).execute(kftUri);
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

	private void initView() {
		kftListView = (ListView) this.findViewById(R.id.kft_item);
		// The list is made unfocusable and given 20-pixel dividers between tours.
		kftListView.setFocusable(false);
		kftListView.setDividerHeight(20);
		scrollView = (ScrollView) findViewById(R.id.scro_xian);
		emptyView = (TextView) findViewById(R.id.tv_lookhouse_xian);

	}

	public void back(View v) {
		finish();
		overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
	}
}
