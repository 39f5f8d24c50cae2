/*
 * Loads a house's photo groups for the city and house id passed in the starting intent, and shows
 * them in a list. onCreate reads the extras, starts the download through AllPhotoesAsy, then looks
 * up the ListView. The callback fills an AllPhotoesAdapter and resizes the list. Both back paths
 * return RESULT_OK with an empty intent.
 */
package com.sytavan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.sytavan.Cont.Uri.Constants;
import com.sytavan.adapter.AllPhotoesAdapter;
import com.sytavan.utils.LvHeightUtil;

import java.util.ArrayList;
import java.util.List;

public class AllPhotoesActivity extends Activity{
	private ListView listView;
	private List<PhotoesInfor> mList;
	private AllPhotoesAdapter oneListadapter;
	private String city;
	private String houseid;
	/**
	 * 显示所有的图片
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.allphotoes_activity_layout);
		Intent intent = getIntent();
		city = intent.getStringExtra("city");
		houseid = intent.getStringExtra("houseid");
		// The download can start before listView is assigned because the callback runs from
		// onPostExecute on the main thread, and that cannot happen until onCreate has returned.
		getData();
		listView = (ListView) findViewById(R.id.list_item1);
		listView.setFocusable(false);//设置ListView不抢占焦点
	}

	private void getData() {
		String requestUri = Constants.getAllPhotoes;
		String uri = requestUri+"?city="+city+"&houseid="+houseid;
		new AllPhotoesAsy(this, new OnGetPhotoesDataListener(){
			@Override
			public void onGetDataPhotoesJson(List<PhotoesInfor> result) {
				super.onGetDataPhotoesJson(result);
				// A null result, from a failed download or bad JSON, leaves the list empty and
				// shows no message.
				if (result != null) {
					if (oneListadapter == null) {
						oneListadapter = new AllPhotoesAdapter();
						mList = new ArrayList<PhotoesInfor>();
						mList.addAll(result);
						oneListadapter.setData(mList,AllPhotoesActivity.this,houseid,city);
						listView.setAdapter(oneListadapter);
						LvHeightUtil.setListViewHeightBasedOnChildren(listView);
					}else{
						mList.addAll(result);
						//给适配器中添加数据
						oneListadapter.setData(mList,AllPhotoesActivity.this,houseid,city);
						listView.setAdapter(oneListadapter);
						LvHeightUtil.setListViewHeightBasedOnChildren(listView);
					}
				}
			}
		}).execute(uri);
	}
	

	/**
	 * 回退键
	 */
	public void back(View v){
		Intent intent = new Intent();
		setResult(RESULT_OK,intent);
		this.finish();
		overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
	}
	@Override
	public void onBackPressed() {
		// Unlike back, this finishes without the custom transition animation.
		Intent intent = new Intent();
		setResult(RESULT_OK,intent);
		finish();
	}
}
