/*
 * Shows the group-buy housing list for the city code passed in the launching intent, and opens a
 * detail screen for a tapped row. onCreate reads the city, binds the list and the notice label,
 * starts the fetch in getData, then registers itself as the row click listener. The fetch callback
 * builds the adapter on the first non-null result and shows the notice label on a null one.
 * onItemClick takes the row's item from that adapter and forwards its houseid and coverurl, with
 * the city, to XinFangPager.
 */
package com.sytavan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.sytavan.Cont.Uri.Constants;
import com.sytavan.view.NewFistListView;

import java.util.ArrayList;
import java.util.List;

//新安惠房——团购
@SuppressLint("NewApi")
public class GroupBuyingActivity extends Activity implements OnItemClickListener {
	private NewFistListView listView;
	private String city;//传过来的城市的英文名
	private TextView noticeTextView;// 提示没有数据的标签
	private E_FangTuanAdapter oneListadapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.groupbuy_activity_layout);
		
		city = getIntent().getStringExtra("city");
		
		listView = (NewFistListView) findViewById(R.id.lv_buygroupfang);
		listView.setFocusable(false);
		noticeTextView = (TextView) findViewById(R.id.tv_ehouse_xian);
		
		getData();
		listView.setOnItemClickListener(this);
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
	// 获取网络端数据，并加载的ui
		private void getData() {
			String url;
			// The city is appended as is, so "hf" gives Constants.e_fangTuanUri + "?city=hf", and
			// a missing extra appends the text "null".
			url = Constants.e_fangTuanUri + "?"+"city="+city;
			new E_FangTuanAsy(GroupBuyingActivity.this, new OnGetE_FangTuanListener() {
						// Belongs to the listener, is created on the first non-null result and is
						// reused afterwards, so later results are appended to earlier ones rather
						// than replacing them.
						private List<E_FangTuanInfor> mList;
						@Override
						public void getData(List<E_FangTuanInfor> result) {
							super.getData(result);
							if (result != null) {
								// A null adapter means no data has arrived yet, so the hidden list
								// is made visible and the backing list is created; later batches
								// only append and reattach.
								if (oneListadapter == null) {
									listView.setVisibility(View.VISIBLE);
									oneListadapter = new E_FangTuanAdapter();
									mList = new ArrayList<E_FangTuanInfor>();
									mList.addAll(result);
									oneListadapter.setData(mList);
									listView.setAdapter(oneListadapter);
								} else {
									mList.addAll(result);
									oneListadapter.setData(mList);
									listView.setAdapter(oneListadapter);
								}
							} else {
								// Only a null result shows the notice; an empty non-null list
								// still goes through the adapter branch.
								noticeTextView.setVisibility(View.VISIBLE);
							}
						}
					}).execute(url);
		}
	
	public void back(View v){
		finish();
		// Called after finish so the reverse transition plays as this screen closes.
		overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		E_FangTuanInfor infor = (E_FangTuanInfor)oneListadapter.getItem(position);
		String houseid = infor.getHouseid();
		String coverurl = infor.getCoverurl();
		Intent intent = new Intent(this, XinFangPager.class);
		intent.putExtra("houseid", houseid);
		intent.putExtra("city", city);
		intent.putExtra("coverurl", coverurl);
		startActivity(intent);
	}
}
