/*
 * Shows each KeyWordInf as a row with its housename and area. Rows are reused through a ViewHolder
 * kept in the view's tag.
 */
package com.sytavan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytavan.R;
import com.sytavan.fragment.KeyWordInf;

import java.util.List;

/**
 * 搜索联想的列表：楼盘名和区域
 */
public class KeywordShoushouAdapter extends BaseAdapter {
	private List<KeyWordInf> mList;

	public void setData(List<KeyWordInf> list) {
		mList = list;
		// Redraws at once, so a new suggestion list replaces the old one as soon as it is set.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list, before the first setData, gives an empty list.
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
		ViewHolder holder;
		// Only a new row needs inflating and lookups. A recycled row brings its holder back from
		// the tag, which saves the findViewById calls.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.keywordlist_adapter_layout, null);
			holder.housenameView = (TextView) convertView.findViewById(R.id.tv_keyword_housename);
			holder.areanameView = (TextView) convertView.findViewById(R.id.tv_keyword_areaname);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		KeyWordInf mInfor = mList.get(position);
		holder.housenameView.setText(mInfor.getHousename());
		holder.areanameView.setText(mInfor.getArea());
		return convertView;
	}

	class ViewHolder {
		TextView housenameView;
		TextView areanameView;
	}
}
