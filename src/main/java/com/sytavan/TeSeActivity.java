/*
 * Lists the houses that carry one feature tag in a city. The intent supplies city, the tag id
 * under "id" and the heading text under "contents". getData sends the query through BuynewFangAys,
 * and its listener fills the ListView. onResume and onPause report the page to StatService.
 * Tapping a row opens XinFangPager with the house's id, cover and map coordinates.
 */
package com.sytavan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.sytavan.Cont.Uri.Constants;
import com.sytavan.Cont.WantLoveInfor;
import com.sytavan.adapter.OneListAdapter;
import com.sytavan.interf.OnGetDataListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 特色
 * 
 * 
 */
public class TeSeActivity extends Activity implements OnItemClickListener {

	private TextView title;
	private ListView listView;
    private String city;
	private String housetagId;
	private OneListAdapter oneListadapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tese_activity_layout);
		Intent intent = getIntent();
		city = intent.getStringExtra("city");
		housetagId = intent.getStringExtra("id");
		String contents = intent.getStringExtra("contents");
		// getData is started before initview assigns listView, but the listener reads listView
		// only when a result arrives. The result must therefore not be delivered before onCreate
		// returns.
		getData();
		initview();
		viewListener();
		// The heading shown is the "contents" extra, not a value from the server.
		title.setText(contents);
	}
	@Override
	public void onResume() {
	    super.onResume();
	    // StatService.onResume and StatService.onPause are called as a pair so that page time is
	    // recorded. Each override first calls the super method.
	    StatService.onResume(this);
	}

	@Override
	public void onPause() {
	    super.onPause();
	    StatService.onPause(this);
	}
	
	private void viewListener() {
		listView.setOnItemClickListener(this);
	}

	/**
	 * 获取数据
	 */
	private void getData() {
		// Example: city "a" and tag "5" give teseUri?city=a&tag=5.
		String uri = Constants.teseUri + "?city=" + city + "&tag="
				+ housetagId;
		new BuynewFangAys(TeSeActivity.this, new OnGetDataListener() {

			// This list is owned by this listener instance and is created with the adapter on the
			// first non-null result.
			private ArrayList<WantLoveInfor> mList;

			@Override
			public void onGetDataThinJson(List<WantLoveInfor> result) {
				super.onGetDataThinJson(result);
				// A null result leaves the list empty. Otherwise the first result creates the
				// adapter, and any later one is appended and the adapter set again.
				if (result != null) {
					if (oneListadapter == null) {
						oneListadapter = new OneListAdapter();
						mList = new ArrayList<WantLoveInfor>();
						mList.addAll(result);
						oneListadapter.setData(mList);
						listView.setAdapter(oneListadapter);
					} else {
						mList.addAll(result);
						oneListadapter.setData(mList);
						listView.setAdapter(oneListadapter);
					}
				}
			}
		}).execute(uri);
	}

	/**
	 * initview
	 */
	private void initview() {
		title = (TextView) findViewById(R.id.tv_tese_title);
		listView = (ListView) findViewById(R.id.lv_tese_list);
	}

	/**
	 * 返回
	 * 
	 * @param v
	 */
	public void back(View v) {
		finish();
		overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		// position maps directly to the adapter index, because no header is added to this
		// ListView.
		WantLoveInfor loveInfor = (WantLoveInfor) oneListadapter.getItem(position);
		String map_x = loveInfor.getMap_x();
		String map_y = loveInfor.getMap_y();
		String houseid = loveInfor.getHouseid();
		String coverurl = loveInfor.getCoverurl();
		Intent intent = new Intent(this, XinFangPager.class);
		intent.putExtra("houseid", houseid);
		// Sends this screen's city, while the house id, cover and map coordinates come from the
		// tapped item.
		intent.putExtra("city", city);
		intent.putExtra("coverurl", coverurl);
		intent.putExtra("map_x", map_x);
		intent.putExtra("map_y", map_y);
		this.startActivity(intent);
	}

}
