/*
 * Inflates a two-list layout, reads the city from the hosting Activity's intent and asks
 * TiaoJianAsy for that city's filter data. When the result arrives, the area names fill the left
 * list. Tapping an area either selects it at once or fills the right list with its plates, led by
 * a 不限 row that stands for the whole area. A choice is stored in showText and passed to
 * OnSelectListener. show and hide do nothing, so closing and reopening the panel through
 * ExpandTabView leaves both lists as they were.
 */
package com.sytavan.ExpandView;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sytavan.Cont.AreaInfor;
import com.sytavan.Cont.Bzone;
import com.sytavan.Cont.TiaoJianInfor;
import com.sytavan.Cont.Uri.Constants;
import com.sytavan.R;
import com.sytavan.TiaoJianAsy;
import com.sytavan.interf.OngetTiaoJianJson;

import java.util.List;

/**
 * 区域筛选面板：左边列出城市的区域，点一个有板块的区域在右边列出它的板块（第一项不限）；
 * 选定后把显示文字交给 OnSelectListener。
 */
public class ViewMiddle extends LinearLayout implements ViewBaseAction {
	private Context mContext;
	private ListView regionListView;
	private ListView plateListView;
	private List<AreaInfor> areaList;
	private OnSelectListener mOnSelectListener;
	/**
	 * Serves as the tab label until a choice is made, and afterwards holds the last chosen text.
	 */
	private String showText = "区域";

	public ViewMiddle(Context context) {
		super(context);
		init(context);
	}

	public String getShowText() {
		return showText;
	}

	/**
	 * Runs from the constructor. The context is cast to Activity to read the city extra, so any
	 * other kind of context fails with ClassCastException.
	 */
	private void init(Context context) {
		mContext = context;
		((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_region, this, true);
		regionListView = (ListView) findViewById(R.id.listView);
		plateListView = (ListView) findViewById(R.id.listView2);
		// 城市取自打开本面板的界面
		String city = ((Activity) context).getIntent().getStringExtra("city");
		loadArea(city);
	}

	private void loadArea(String city) {
		// With no city extra, city is null and string concatenation produces the text ?city=null.
		String uri = Constants.getFangTiaojian + "?city=" + city;
		new TiaoJianAsy(mContext, new OngetTiaoJianJson() {

			@Override
			public void getData(TiaoJianInfor result) {
				super.getData(result);
				areaList = result.getArea();
				// Names are copied in order, so list row i maps back to areaList.get(i) in the
				// click handler.
				String[] areas = new String[areaList.size()];
				for (int i = 0; i < areas.length; i++) {
					areas[i] = areaList.get(i).getContens();
				}
				TextAdapter adapter = new TextAdapter(mContext, areas, R.drawable.choose_item_right, R.drawable.choose_eara_item_selector);
				adapter.setTextSize(17);
				regionListView.setAdapter(adapter);
				adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {

					@Override
					public void onItemClick(View view, int position) {
						showPlates(areaList.get(position));
					}
				});
			}
		}).execute(uri);
	}

	/**
	 * 没有板块的区域直接选定；有板块的在右边列出板块
	 */
	private void showPlates(final AreaInfor area) {
		final List<Bzone> bzone = area.getBzone();
		// Only null counts as having no plates. An empty list still shows the right list, holding
		// just the 不限 row.
		if (bzone == null) {
			plateListView.setVisibility(View.GONE);
			select(area.getContens());
			return;
		}
		// One extra slot is reserved for 不限, so three plates make a four-row list with the plates
		// in rows 1 to 3.
		String[] plates = new String[bzone.size() + 1];
		plates[0] = "不限";
		for (int i = 0; i < bzone.size(); i++) {
			plates[i + 1] = bzone.get(i).getContents();
		}
		TextAdapter adapter = new TextAdapter(mContext, plates, R.drawable.choose_item_right, R.drawable.choose_eara_item_selector);
		adapter.setTextSize(15);
		plateListView.setAdapter(adapter);
		plateListView.setVisibility(View.VISIBLE);
		adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				// Row 0 selects the area name itself, and row n selects plate n-1, so row 2 gives
				// bzone.get(1).
				select(position == 0 ? area.getContens() : bzone.get(position - 1).getContents());
			}
		});
	}

	private void select(String text) {
		// Without a listener nothing happens, and showText also keeps its old value.
		if (mOnSelectListener != null) {
			showText = text;
			mOnSelectListener.getValue(text);
		}
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	public interface OnSelectListener {
		public void getValue(String showText);
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}

}
