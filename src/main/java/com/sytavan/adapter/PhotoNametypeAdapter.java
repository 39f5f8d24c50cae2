/*
 * Backs a horizontal strip of plain strings, each shown in tv_photonametyle of a row inflated from
 * photonamestyle_adapter. A caller hands in the list with setData and marks one row with
 * setSelectIndex, and both calls refresh the attached view. getView then paints the row at
 * selectIndex with zhuangxiutex_color and every other row with no_color.
 */
package com.sytavan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytavan.R;

import java.util.List;

/**
 * 相册类型名字的横向列表，选中的一项换背景色
 */
public class PhotoNametypeAdapter extends BaseAdapter {
	private List<String> mList;
	/**
	 * -1 matches no position, so no row gets the highlight color until setSelectIndex is called.
	 */
	private int selectIndex = -1;

	public void setData(List<String> list) {
		mList = list;
		notifyDataSetChanged();
	}

	public void setSelectIndex(int index) {
		selectIndex = index;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.photonamestyle_adapter, null);
		}
		LinearLayout ll = (LinearLayout) convertView;
		TextView nameView = (TextView) ll.findViewById(R.id.tv_photonametyle);
		nameView.setText(mList.get(position));
		// Both branches set a color because a recycled convertView may still carry the highlight
		// from the position it showed before.
		if (position == selectIndex) {
			ll.setBackgroundColor(parent.getResources().getColor(R.color.zhuangxiutex_color));
		} else {
			ll.setBackgroundColor(parent.getResources().getColor(R.color.no_color));
		}
		return ll;
	}
}
