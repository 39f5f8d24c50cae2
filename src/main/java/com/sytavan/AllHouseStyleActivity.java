/*
 * Shows the house-type groups for one city and house ID as a list. onCreate first reads both
 * values from the launching intent, then finds the views, then starts an AllHouseStyleAsy
 * download. The task's callback runs on the UI thread and fills the ListView through a
 * XinFangAdapter. A null result leaves the list empty.
 */
package com.sytavan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.sytavan.Cont.ItemInfor;
import com.sytavan.Cont.Uri.Constants;
import com.sytavan.adapter.XinFangAdapter;
import com.sytavan.interf.OnGetFuxinDataListener;
import com.sytavan.utils.LvHeightUtil;

import java.util.ArrayList;
import java.util.List;

public class AllHouseStyleActivity extends Activity implements
		AdapterView.OnItemClickListener {
	private String city;
	private String houseid;

	private ImageView iv_back;
	private ListView list_item;

	private XinFangAdapter oneListadapter;
	private ArrayList<AllHouseStyleInfor> mList;
	private List<List<String>> typeidList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.allhousestyle_activity_layout);
		// 拿数据
		Intent intent = getIntent();
		// If an extra is absent the field is null, and string concatenation in getData then writes
		// the text "null" into the query.
		city = intent.getStringExtra("city");
		houseid = intent.getStringExtra("houseid");
		// 初始化数据
		initView();

		// 拿数据
		getData();

		// 监听器
		viewListener();
	}

	private void viewListener() {
		list_item.setOnItemClickListener(this);
	}

	private void initView() {
		// 初始化
		list_item = (ListView) findViewById(R.id.list_item);
		list_item.setFocusable(false);

		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 设置一个事件处理
				onBackPressed();
				// Called right after onBackPressed so this animation pair replaces the default one
				// for the closing screen.
				overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);

			}
		});
	}
	
	private void getData() {
		// Plain concatenation with no URL encoding; for example city "x" and houseid "7" give
		// Constants.allHouseStyle + "?city=x&houseid=7".
		String newUri = Constants.allHouseStyle + "?" + "city=" + city + "&"
				+ "houseid=" + houseid;
		// AllHouseStyleAsy calls this listener from onPostExecute, so it runs on the UI thread and
		// may touch the views directly.
		new AllHouseStyleAsy(this, new OnGetFuxinDataListener() {
			@Override
			public void onGetFuxingDataThinJson(List<AllHouseStyleInfor> list) {
				super.onGetFuxingDataThinJson(list);
				if (list != null) {
					int size = list.size();
					typeidList = new ArrayList<List<String>>();
					// 遍历拿数据
					for (int i = 0; i < size; i++) {
						List<String> typeidRow = new ArrayList<String>();
						AllHouseStyleInfor infor = list.get(i);
						List<ItemInfor> item = infor.getItem();
						typeidList.add(typeidRow);
						if (item != null) {
							int size2 = item.size();
							for (int j = 0; j < size2; j++) {
								ItemInfor itemInfor = item.get(j);
								String type = itemInfor.getType();
								typeidRow.add(type);
							}
						}
					}
				}
				// 请求失败时没有数据可显示
				if (list == null) {
					return;
				}
				// The first result creates the adapter and its backing list. Any later result is
				// appended to mList, so earlier groups stay, and the adapter is set again.
				if (oneListadapter == null) {

					oneListadapter = new XinFangAdapter();
					mList = new ArrayList<AllHouseStyleInfor>();

					mList.addAll(list);
					oneListadapter.setData(mList,
							AllHouseStyleActivity.this, houseid, city);
					list_item.setAdapter(oneListadapter);

					// Runs after setAdapter so that the helper works on a list that already holds
					// the new rows.
					LvHeightUtil.setListViewHeightBasedOnChildren(list_item);
				} else {

					mList.addAll(list);
					oneListadapter.setData(mList,
							AllHouseStyleActivity.this, houseid, city);
					list_item.setAdapter(oneListadapter);
					LvHeightUtil.setListViewHeightBasedOnChildren(list_item);
				}

			}
		}).execute(newUri);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

}
