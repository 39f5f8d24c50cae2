/*
 * Shows paged keyword search results for the city and keyword passed in the starting Intent, and
 * loads the next page when the user scrolls to the bottom. onCreate reads the extras, binds the
 * views and then calls getData. getData builds the request and hands it to KeyWordAsy. The
 * callback creates the adapter on the first non-null page and appends later pages to the same
 * mList. onScroll sets isBottom when the last row is visible, and onScrollStateChanged turns that
 * into a page increment and another getData call once scrolling stops. Tapping a row opens
 * XinFangPager for that item's houseid.
 */
package com.sytavan.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytavan.Cont.Uri.Constants;
import com.sytavan.R;
import com.sytavan.XinFangPager;
import com.sytavan.adapter.SearchChirlderAdapter;
import com.sytavan.interf.OnGetKeyWord;

import java.util.ArrayList;
import java.util.List;

public class SearcherChirlderActivity extends Activity implements View.OnClickListener,AbsListView.OnScrollListener,AdapterView.OnItemClickListener{
	private TextView tv;
	private RelativeLayout searcLayout;
	/**
	 * Current page number, starting at 1 for the first load; it is sent with each request and is
	 * only ever incremented.
	 */
	private int page = 1;
	private int pagenum = 10;
	private String city;
	private String kw;
	private ListView listView;
	private List<KeyWordInf> mList;
	private SearchChirlderAdapter oneListadapter;
	private boolean isBottom = false;
	/**
	 * Total count as text, taken from the first item of each non-null page; onScroll parses it
	 * only once mList exists, and mList is created in the same branch that sets this field.
	 */
	private String total;
	private boolean showEndToast = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.searcherchirlder_activity_layout);
		Intent intent = getIntent();
		city = intent.getStringExtra("city");
		kw = intent.getStringExtra("kw");
		initView();
		viewListener();
		getData();
	}

	// 按页加载关键字搜索结果
	private void getData() {
		// With page 2 and pagenum 10 the query ends in ?city=<city>&kw=<encoded
		// kw>&page=2&pagenum=10; only kw is URL-encoded.
		String keywordUri = Constants.keywordUri + "?city=" + city + "&" + "kw="
				+ Uri.encode(kw) + "&page=" + page + "&pagenum=" + pagenum;
		KeyWordAsy asy = new KeyWordAsy(this, new OnGetKeyWord() {
			@Override
			public void onGetKeywordJson(List<KeyWordInf> keywordinf) {
				super.onGetKeywordJson(keywordinf);
				// A null list on page 1 means no results; on later pages it means the end, and showEndToast
				// makes that toast show only once.
				if (keywordinf == null) {
					if (page == 1) {
						Toast.makeText(SearcherChirlderActivity.this, "没有搜索结果", Toast.LENGTH_SHORT).show();
					} else {
						if (showEndToast) {
							Toast.makeText(SearcherChirlderActivity.this, "已经加载完毕", Toast.LENGTH_SHORT).show();
							showEndToast = false;
						}
					}
				} else {
					// The total is read from element 0, so a non-null list is expected to hold at
					// least one item.
					KeyWordInf inf = keywordinf.get(0);
					total = inf.getTotal();
					if (oneListadapter == null) {
						oneListadapter = new SearchChirlderAdapter();
						mList = new ArrayList<KeyWordInf>();
						if (mList != null) {
							mList.clear();
						}
						mList.addAll(0, keywordinf);
						oneListadapter.setData(mList);
						listView.setAdapter(oneListadapter);
					} else {
						if (oneListadapter != null) {
							// Appending at mList.size() keeps earlier pages above the new rows, so
							// the positions that onItemClick receives still match mList.
							mList.addAll(mList.size(), keywordinf);
							oneListadapter.setData(mList);
							oneListadapter.notifyDataSetChanged();
						}
					}
				}
			}
		});
		asy.execute(keywordUri);
	}

	private void viewListener() {
		tv.setText(kw);
		searcLayout.setOnClickListener(this);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(this);
	}

	private void initView() {
		tv = (TextView) findViewById(R.id.tv_shousuo);
		searcLayout = (RelativeLayout) findViewById(R.id.rl_shoushuochirlder);
		listView = (ListView) findViewById(R.id.list_search);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_shoushuochirlder:
			finish();
			break;
		}
	}

	public void back(View v) {
		finish();
		overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		if (scrollState == SCROLL_STATE_IDLE && isBottom) {
			page = page + 1;
			getData();
			oneListadapter.notifyDataSetChanged();
			// Clearing the flag after the request means one idle event at the bottom triggers only
			// one page load.
			isBottom = false;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: firstVisibleItem 5, visibleItemCount 5 and totalItemCount 10 mean the last row
		// is on screen.
		if (firstVisibleItem + visibleItemCount == totalItemCount) {
			if (mList != null) {
				if (mList.size() >= 1 && mList.size() <= Integer.parseInt(total)) {
					isBottom = true;
				} else {
					isBottom = false;
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		KeyWordInf item = (KeyWordInf)oneListadapter.getItem(position);
		String houseid = item.getHouseid();
		Intent intent=new Intent(this,XinFangPager.class);
		intent.putExtra("houseid", houseid);
		intent.putExtra("city", city);
		intent.putExtra("coverurl", "null");
		startActivity(intent);
	}
}
