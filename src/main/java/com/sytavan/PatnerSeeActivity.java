/*
 * Lists other houses for the house whose city and houseid arrive in the launching intent. onCreate
 * reads those extras, builds the query URL in setlvData and starts LoadParentSeeAysTask. The
 * listener fills the ListView's OneListAdapter when the result arrives. Tapping a row opens
 * XinFangPager for that row's house.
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

import com.sytavan.Cont.Uri.Constants;
import com.sytavan.Cont.WantLoveInfor;
import com.sytavan.adapter.OneListAdapter;
import com.sytavan.interf.OnGetDataListener;

import java.util.ArrayList;
import java.util.List;

/**
 *楼友们一起来看 
 */
public class PatnerSeeActivity extends Activity implements
		OnItemClickListener {
	private ListView lv;
	private String city;
	private String houseid;
	private OneListAdapter oneListadapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.patnersee_activity_layout);
		Intent intent = getIntent();
		// A missing extra leaves the field null, and string concatenation then writes the text
		// "null" into the URL.
		city = intent.getStringExtra("city");
		houseid = intent.getStringExtra("houseid");
		lv = (ListView) findViewById(R.id.p_lv);
		setlvData();
		lv.setOnItemClickListener(this);
	}

	/**
	 * 获取数据
	 */
	private void setlvData() {
		// Example: city "a" and houseid "7" give Constants.xiaohuopanlike + "?city=a&houseid=7";
		// the values are joined as they are.
		String newUri = Constants.xiaohuopanlike + "?" + "city=" + city + "&"
				+ "houseid=" + houseid;

		new LoadParentSeeAysTask(PatnerSeeActivity.this, new OnGetDataListener() {

			// Belongs to this one listener; it is created along with the adapter on the first
			// non-null result and appended to afterwards.
			private ArrayList<WantLoveInfor> mList;

			@Override
			public void onGetDataThinJson(List<WantLoveInfor> result) {
				super.onGetDataThinJson(result);
				// 请求或解析失败时result为null
				if (result == null) {
					return;
				}
				// The first result creates the adapter and its backing list. A later result
				// appends to the same list and sets the adapter again, so the rows build up.
				if (oneListadapter == null) {
					oneListadapter = new OneListAdapter();
					mList = new ArrayList<WantLoveInfor>();
					mList.addAll(result);
					oneListadapter.setData(mList);
					lv.setAdapter(oneListadapter);

				} else {
					mList.addAll(result);
					oneListadapter.setData(mList);
					lv.setAdapter(oneListadapter);
				}
			}
		}).execute(newUri);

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
	public void onItemClick(AdapterView<?> adapterview, View view, int position,
			long id) {
		// The plain ListView has no header here, so position indexes the adapter directly.
		WantLoveInfor loveInfor = (WantLoveInfor) oneListadapter.getItem(position);
		String city = loveInfor.getCity();
		String houseid = loveInfor.getHouseid();
		String coverurl = loveInfor.getCoverurl();
		// Passes the tapped item's own city rather than the city this screen was opened with.
		Intent intent = new Intent(this, XinFangPager.class);
		intent.putExtra("houseid", houseid);
		intent.putExtra("city", city);
		intent.putExtra("coverurl", coverurl);
		this.startActivity(intent);

	}

}
