/*
 * Lists popular houses for the city passed in the launching intent and opens the detail pager for
 * the tapped one. onCreate fetches the list once through LoadGeussLoveAysTask. The reply fills
 * OneListAdapter, which onItemClick later reads by position.
 */
package com.sytavan.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sytavan.Cont.Uri.Constants;
import com.sytavan.Cont.WantLoveInfor;
import com.sytavan.R;
import com.sytavan.XinFangPager;
import com.sytavan.adapter.LoadGeussLoveAysTask;
import com.sytavan.adapter.OneListAdapter;
import com.sytavan.interf.OnGetDataListener;

import java.util.ArrayList;
import java.util.List;

public class RenqilFangActivity extends Activity implements
		AdapterView.OnItemClickListener {
	private ListView lv;
	private String city;
	private OneListAdapter oneListadapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.renqifang_activity_layout);
		city = getIntent().getStringExtra("city");
		lv = (ListView) findViewById(R.id.lv_find_renqi);
		getData();
		lv.setOnItemClickListener(this);
	}

	private void getData() {
		// The city is sent as the start of the query string, so it begins with "?" rather than
		// "&".
		String renqiUri = Constants.renqiUri + "?city=" + city;
		// mList belongs to this listener instance. The first non-null reply creates it together
		// with the adapter, and later replies to the same listener append to it. A null reply
		// leaves everything as it was.
		new LoadGeussLoveAysTask(this, new OnGetDataListener() {
			private ArrayList<WantLoveInfor> mList;

			@Override
			public void onGetDataThinJson(List<WantLoveInfor> result) {
				super.onGetDataThinJson(result);
				if (result != null) {
					if (oneListadapter == null) {
						oneListadapter = new OneListAdapter();
						mList = new ArrayList<WantLoveInfor>();
						mList.addAll(result);
						oneListadapter.setData(mList);
						oneListadapter.notifyDataSetChanged();
						lv.setAdapter(oneListadapter);
					} else {
						mList.addAll(result);
						oneListadapter.setData(mList);
						oneListadapter.notifyDataSetChanged();
					}
				}
			}
		}).execute(renqiUri);
	}

	public void back(View v) {
		finish();
		overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions map straight to adapter items. The item's houseid and coverurl go to
		// XinFangPager together with the activity's own city, not the item's.
		WantLoveInfor inf = (WantLoveInfor) oneListadapter.getItem(position);
		String coverurl = inf.getCoverurl();
		inf.getCity();
		String houseid = inf.getHouseid();
		Intent intent = new Intent(this, XinFangPager.class);
		intent.putExtra("houseid", houseid);
		intent.putExtra("city", city);
		intent.putExtra("coverurl", coverurl);
		startActivity(intent);
	}
}
