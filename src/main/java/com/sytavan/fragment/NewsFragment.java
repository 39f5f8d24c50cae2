/*
 * Shows a paged list of news for one city, fetched from one of three endpoints chosen by the
 * "modelType" argument. loadData sets the page and the base address countUri. getData runs
 * NewsAsy, and on each reply it either builds the list and adapter or appends to them. A scroll
 * listener loads the next page when the list stops at its last row. Bitmaps come back through the
 * handler, which matches them to rows by tag. The arguments bundle must carry "city", "modelType"
 * and "isHomeModel".
 */
package com.sytavan.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.zalderix.Asy.NewsAsy;
import com.sytavan.Cont.NewsInfor;
import com.sytavan.Cont.Uri.Constants;
import com.sytavan.NewsKownActivity;
import com.sytavan.adapter.NewsAdapter;
import com.sytavan.interf.OnGetNewsListener;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends ListFragment implements IFragment {
	private NewsAdapter adapter;
	private String countUri;
	private List<NewsInfor> list;
	private int size;
	/**
	 * Starts at 1 and is reset to 1 by loadData; the scroll listener advances it by one for each
	 * load.
	 */
	private int page = 1;
	private int index = -1;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A what of 1 carries a bitmap in obj and the row's tag under "TAG". The view is
			// looked up by that tag, and if no visible row still has it, the bitmap is dropped.
			switch (msg.what) {
			case 1:
				String tag = msg.getData().getString("TAG");
				Bitmap bitmap = (Bitmap) msg.obj;
				ImageView view = (ImageView) getListView().findViewWithTag(tag);
				if (view != null) {
					view.setImageBitmap(bitmap);
				}
				break;
			}
		}
	};
	private boolean isBottom = false;
	private String city;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		city = getArguments().getString("city");
		loadData(true);
	}

	/**
	 * With reload false this only resets page and countUri and fetches nothing. With reload true
	 * it also clears any shown items and requests page 1 with 10 items. For modelType 1, for
	 * example, the address is countUri plus "&page=1&pagenum=10". An unknown modelType changes
	 * nothing.
	 */
	public void loadData(boolean reload) {
		int id = getArguments().getInt("modelType");
		switch (id) {
		case 0: {
			page = 1;
			countUri = Constants.getcurrentcityNewsUri + "&city=" + city;
			String getcurrentcityNewsUri = Constants.getcurrentcityNewsUri
					+ "&city=" + city + "&page=" + page + "&pagenum=10";
			if (reload) {
				if (list != null) {
					list.clear();
					adapter.notifyDataSetChanged();
				}
				getData(getcurrentcityNewsUri);
			}
		}
			break;
		case 1: {
			page = 1;
			countUri = Constants.getcurrentcityguiderbuyUri + "&city=" + city;
			String getcurrentcityguiderbuyUri = Constants.getcurrentcityguiderbuyUri
					+ "&city=" + city + "&page=" + page + "&pagenum=10";
			if (reload) {
				if (list != null) {
					list.clear();
					adapter.notifyDataSetChanged();
				}
				getData(getcurrentcityguiderbuyUri);
			}
		}
			break;
		case 2: {
			page = 1;
			countUri = Constants.getcurrentcityfangactionUril + "&city=" + city;
			String getcurrentcityfangactionUri = Constants.getcurrentcityfangactionUril
					+ "&city=" + city + "&page=" + page + "&pagenum=10";
			if (reload) {
				if (list != null) {
					list.clear();
					adapter.notifyDataSetChanged();
				}
				getData(getcurrentcityfangactionUri);
			}

		}
			break;

		default:
			break;
		}
	}

	private void getData(String uri) {
		new NewsAsy(getActivity(), new OnGetNewsListener() {
			@Override
			public void getNewResult(List<NewsInfor> result) {
				super.getNewResult(result);
				if (result != null) {
					size = result.size();
					// The first reply creates the list and adapter and attaches them. Later
					// replies append to the end of the same list, so pages pile up in the order
					// they arrive.
					if (adapter == null) {
						list = new ArrayList<NewsInfor>();
						list.addAll(0, result);
						adapter = new NewsAdapter();
						adapter.setData(list, getActivity(), handler);
						adapter.notifyDataSetChanged();
						setListAdapter(adapter);
					} else {
						list.addAll(list.size(), result);
						adapter.setData(list, getActivity(), handler);
						adapter.notifyDataSetChanged();
					}
				}
			}
		}).execute(uri);
	}

	@Override
	public void parseJson(String json) {

	}

	@Override
	public void showImage(String url, Bitmap bitmap) {

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// For the home model this only sets up the paging base, since onCreate has already fetched
		// page 1.
		if (getArguments().getBoolean("isHomeModel")) {// 设置分页地址
			loadData(false);
		}

		getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				// 判断滚动到底部
						&& isBottom) {
					// 获取更多数据
					page++;
					// For example, after page 1 the next call fetches countUri +
					// "&page=2&pagenum=10". isBottom is cleared afterwards so that one stop at the
					// bottom triggers only one load.
					index = 1;

					String newUri = countUri + "&page=" + page + "&pagenum=10";
					getData(newUri);
					adapter.notifyDataSetChanged();
					isBottom = false;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// True when the last adapter row is on screen. This includes an empty list, where
				// all three counts are zero.
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					isBottom = true;
				}

			}
		});

	}

	@Override
	public void showDetail(String json) {

	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		NewsInfor infor = (NewsInfor) adapter.getItem(position);
		String newsid = infor.getNewsid();
		// The detail page address is built from the city and the item's newsid, then passed to
		// NewsKownActivity under "url".
		String url = "http://m.fangnews.example/" + city + "/news/" + newsid + ".no";
		Intent intent = new Intent(getActivity(), NewsKownActivity.class);
		intent.putExtra("url", url);
		startActivity(intent);
	}

	@Override
	public void search(String txt) {

	}
}
