/*
 * Builds a paged list of listings, loaded ten rows at a time for city "hf", in a pull-to-refresh
 * list. onCreate requests the first page, and each pull up from the bottom requests the next page
 * through BuynewFangAys. The callback appends the rows to mList and rebinds the shared
 * OneListAdapter.
 */
package com.sytavan;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sytavan.Cont.Uri.Constants;
import com.sytavan.Cont.WantLoveInfor;
import com.sytavan.adapter.OneListAdapter;
import com.sytavan.interf.OnGetDataListener;

import java.util.ArrayList;
import java.util.List;

public class BuyFangChangedActivity extends Activity{
	private PullToRefreshListView listView;
	private TextView allShu;
	private String total;
	/**
	 * getData post-increments page, so requests use pages 1, 2, 3 and so on.
	 */
	private int page = 1;
	private String city = "hf";
	private int pagenum = 10;
	private ArrayList<WantLoveInfor> mList;
	private OneListAdapter oneListadapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buyfangchanged_activity_layout);
		listView = (PullToRefreshListView) findViewById(R.id.lv_buyfangselect);
		getData();
		// PULL_UP_TO_REFRESH makes the gesture load more rows at the bottom instead of reloading
		// from the top.
		listView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				getData();
			}
		});
	}
	
	/**
	 * 获取数据
	 */
	private void getData() {
		// The page number advances while the URL is built, before any response arrives, so a
		// failed page is not requested again. The first call sends page=1&pagenum=10, and the next
		// sends page=2.
		String uri = Constants.tiaoshuaiselect + "?city=" + city + "&page=" + page++ + "&pagenum=" + pagenum;
		// The first response builds the adapter; each later page is appended to the same list.
		new BuynewFangAys(this, new OnGetDataListener(){
			@Override
			public void onGetDataThinJson(List<WantLoveInfor> result) {
				super.onGetDataThinJson(result);
				// Called before the checks so the refresh indicator stops even when no rows are
				// added.
				listView.onRefreshComplete();
				// 请求失败或已没有下一页
				if (result == null || result.isEmpty()) {
					return;
				}
				// total comes from the first row.
				WantLoveInfor wantLoveInfor = result.get(0);
				total = wantLoveInfor.getTotal();
				// The first non-empty page creates the adapter; every later page only grows mList,
				// and the adapter is set again with the whole list.
				if (oneListadapter == null) {
					oneListadapter = new OneListAdapter();
					mList = new ArrayList<WantLoveInfor>();
					mList.addAll(result);
					oneListadapter.setData(mList);
					listView.setAdapter(oneListadapter);
				}else{
					mList.addAll(result);
					//给适配器中添加数据
					oneListadapter.setData(mList);
					listView.setAdapter(oneListadapter);
				}
			}
		}).execute(uri);
	}
	
	private int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		return display.getWidth();
	}
	
}
