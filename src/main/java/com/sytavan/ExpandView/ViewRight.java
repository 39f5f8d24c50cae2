/*
 * Shows the fixed items list in one ListView over a background drawable. A tap stores that item's
 * text in showText and passes the tapped position, as a string, to OnSelectListener together with
 * the text. show and hide do nothing, so the highlight stays in place between openings.
 */
package com.sytavan.ExpandView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.sytavan.R;

/**
 * 户型筛选面板：列出户型，点一项把户型序号（0 为不限）和名称交给 OnSelectListener。
 */
public class ViewRight extends RelativeLayout implements ViewBaseAction {
	/**
	 * Order matters because the value sent is the array index, so 二居 is sent as "2" and 不限 as "0".
	 */
	private final String[] items = { "不限", "一居", "二居", "三居", "四居及以上", "跃层", "复式", "别墅", "标准层" };
	private TextAdapter adapter;
	private OnSelectListener mOnSelectListener;
	private ListView mListView;
	private String showText = "户型";

	public ViewRight(Context context) {
		super(context);
		init(context);
	}

	public String getShowText() {
		return showText;
	}

	private void init(Context context) {
		((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_distance, this, true);
		setBackgroundDrawable(getResources().getDrawable(R.drawable.choosearea_bg_left));
		mListView = (ListView) findViewById(R.id.listView);
		adapter = new TextAdapter(context, items, R.drawable.choose_item_right, R.drawable.choose_eara_item_selector);
		adapter.setTextSize(17);
		mListView.setAdapter(adapter);
		adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				// With no listener set, a tap only moves the highlight in TextAdapter, and
				// showText stays as it was.
				if (mOnSelectListener != null) {
					showText = items[position];
					mOnSelectListener.getValue(String.valueOf(position), items[position]);
				}
			}
		});
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	public interface OnSelectListener {
		public void getValue(String value, String showText);
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}

}
