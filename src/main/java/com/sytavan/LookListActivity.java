/*
 * Shows a list of house items for one kftid and city, opened with "kftid", "city" and "title"
 * extras. onCreate sets the title and calls getData, which builds a query URL and runs
 * lookFangListAsy; its listener fills or refills a single LookListContentAdapter and keeps the
 * city the server returned in tourCity. Tapping a row reads that item from the adapter and opens
 * XinFangPager with its houseid, coverurl and tourCity, so a row tap depends on a response having
 * arrived first. The header buttons reach back, kown and baoming through view clicks.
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

import com.sytavan.Cont.HouseidItem;
import com.sytavan.Cont.LookFangInfor;
import com.sytavan.Cont.Uri.Constants;
import com.sytavan.adapter.LookListContentAdapter;
import com.sytavan.interf.OnGetLookFangListener;

import java.util.List;

public class LookListActivity extends Activity implements
		OnItemClickListener {
	private LookListContentAdapter contentAdapter;
	private String kftid;
	private ListView listView;
	/**
	 * City reported by the response, not the "city" extra; it is the one onItemClick passes on.
	 */
	private String tourCity;
	private String city;
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.looklist_activity_layout);
		Intent intent = getIntent();
		kftid = intent.getStringExtra("kftid");
		city = intent.getStringExtra("city");
		title = intent.getStringExtra("title");
		listView = (ListView) findViewById(R.id.lv_looklist);
		TextView titView = (TextView) findViewById(R.id.tv_title);
		titView.setText(title);
		getData();
		listView.setOnItemClickListener(this);
	}

	/**
	 * 请求数据
	 */
	private void getData() {
		// city and kftid are appended as given, without URL encoding; a missing extra becomes the
		// text "null" in the query.
		String kftUri = Constants.lookfangkownUri + "?city=" + city + "&kftid=" + kftid;
		lookFangListAsy lfAsy = new lookFangListAsy(
				LookListActivity.this, new OnGetLookFangListener() {

					@Override
					public void onGetLookResult(LookFangInfor result) {
						super.onGetLookResult(result);
						// 请求或解析失败时result为null
						if (result == null) {
							return;
						}
						tourCity = result.getCity();
						List<HouseidItem> houseidItem = result.getHouseidItem();
						houseidItem.size();
						// One adapter is kept for the activity's life; a later response replaces
						// its data and binds it to the list again.
						if (contentAdapter == null) {
							contentAdapter = new LookListContentAdapter();
							contentAdapter.setData(houseidItem);
							listView.setAdapter(contentAdapter);
						} else {
							contentAdapter.setData(houseidItem);
							listView.setAdapter(contentAdapter);
						}

					}

				});
		lfAsy.execute(kftUri);
	}

	/**
	 * 返回键监听
	 *
	 * @param v
	 */
	public void back(View v){
		finish();
		overridePendingTransition(R.anim.pre_in_anim,R.anim.pre_out_anim);
	}
	/**
	 * 打开LookFangKownActivity
	 *
	 * @param v
	 */
	public void kown(View v){
		Intent intent = new Intent(LookListActivity.this,LookFangKownActivity.class);
		startActivity(intent);
	}
	/**
	 * 去报名
	 */
	public void baoming(View v){
		Intent intent = new Intent(LookListActivity.this,BaomingActivity.class);
		// Passes on the same three extras this screen was opened with.
		intent.putExtra("title", title);
		intent.putExtra("city", city);
		intent.putExtra("kftid", kftid);
		startActivity(intent);
		overridePendingTransition(R.anim.next_in_anim,R.anim.next_out_anim);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows exist only after the callback has set contentAdapter, so it is non-null here.
		HouseidItem infor = (HouseidItem) contentAdapter
				.getItem(position);
		String houseid = infor.getHouseid();
		String coverurl = infor.getCoverurl();
		Intent intent = new Intent(LookListActivity.this,XinFangPager.class);
		intent.putExtra("houseid", houseid);
		intent.putExtra("city", tourCity);
		// The same map_x and map_y strings are sent for every item.
		String map_x = "117.272518";
		String map_y = "31.811898";
		intent.putExtra("map_x", map_x);
		intent.putExtra("map_y", map_y);
		intent.putExtra("coverurl", coverurl);
		startActivity(intent);
	}

}
