/*
 * Shows a paged list of sales updates for one house, loaded ten rows at a time. onCreate reads
 * city and houseid, loads page 1 and then sets pull-up mode. Each pull-up calls getData again,
 * which requests the next page through SellStateAsy and appends the returned rows to mList under a
 * single adapter. Tapping a row opens SellInforContentActivity with its content, its title and its
 * date formatted as text.
 */
package com.sytavan;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sytavan.Cont.Uri.Constants;
import com.sytavan.adapter.SellStateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态的逻辑 实现
 *
 */
public class SellStateActivity extends Activity {

	/**
	 * Next page to request. It starts at 1 and getData post-increments it, so each call asks for a
	 * new page even when the previous request failed.
	 */
	private int pager = 1;

	private String city;

	private String houseid;

	private PullToRefreshListView listView;

	private SellStateAdapter adapter;

	/** The rows of every page loaded so far (kept here, as each page's listener is new). */
	private ArrayList<SellStateInfor> mList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sellstate_activity_layout);
		Intent intent = getIntent();
		city = intent.getStringExtra("city");
		houseid = intent.getStringExtra("houseid");
		listView =(PullToRefreshListView) findViewById(R.id.pr_list);
		// Page 1 is requested at once; later pages come only from the pull-up listener below.
		getData();
		setOnclickListener();
		// 上拉加载下一页
		listView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				getData();
			}
		});
	}

	private void setOnclickListener() {
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// the pull-to-refresh header occupies the first position
				SellStateInfor information = (SellStateInfor) adapter.getItem(position - 1);
				String content = information.getContent();
				String title = information.getTitle();
				// The server's dateline is in seconds and is multiplied by 1000 to give
				// milliseconds; for example "60" becomes 60000. A non-numeric dateline makes
				// Long.parseLong throw NumberFormatException.
				String dateline = XinFangPager.getDateToString(Long.parseLong(information.getDateline()) * 1000);
				Intent intent = new Intent(SellStateActivity.this,
						SellInforContentActivity.class);
				intent.putExtra("content", content);
				intent.putExtra("title", title);
				intent.putExtra("dateline", dateline);
				startActivity(intent);
				overridePendingTransition(R.anim.next_in_anim,
						R.anim.next_out_anim);
			}
		});
	}

	/**
	 * Finishes, then sets the animation for the return transition.
	 */
	public void backSell(View v) {
		finish();
		overridePendingTransition(R.anim.pre_in_anim,
				R.anim.pre_out_anim);
	}

	/**
	 * 初始化Ｂａｒ
	 */
	private void initBar() {
		ActionBar bar = getActionBar();
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setDisplayShowHomeEnabled(true);
		bar.show();
	}

	private void getData() {
		// Example: on the first call with city "a" and houseid "7" this builds
		// sellState?city=a&houseid=7&page=1, and pager becomes 2.
		String uri = Constants.sellState + "?" + "city=" + city + "&"
				+ "houseid=" + houseid + "&" + "page=" + pager++;
		// Asks the server for ten rows per page.
		String newUri = uri + "&pagenum=10";
		new SellStateAsy(SellStateActivity.this, new OnGetSellStateListener() {

			@Override
			public void getResult(List<SellStateInfor> result) {
				super.getResult(result);
				// Called before the null check, so the pull indicator stops even when the page
				// failed.
				listView.onRefreshComplete();
				// A null result means the request failed or the response could not be parsed. It is
				// ignored and the list stays as it was.
				if (result != null) {
					// The first non-null page creates the adapter and mList. Later pages append to
					// mList and set the adapter again, so with 10 rows per page the second page
					// leaves 20 rows.
					if (adapter == null) {
						adapter = new SellStateAdapter();
						mList = new ArrayList<SellStateInfor>();
						mList.addAll(result);
						adapter.setData(mList);
						listView.setAdapter(adapter);
					} else {
						mList.addAll(result);
						adapter.setData(mList);
						listView.setAdapter(adapter);
					}
				}
			}
		}).execute(newUri);
	}
}
