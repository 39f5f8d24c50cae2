/*
 * Fills rows inflated from sellstate_adapter_layout with SellStateInfor items, and setData swaps
 * the list and refreshes the view. getView keeps a ViewHolder in each row's tag, so the two
 * TextViews are looked up only when a row is first inflated, and a recycled row only gets new
 * text.
 */
package com.sytavan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytavan.R;
import com.sytavan.SellStateInfor;
import com.sytavan.XinFangPager;

import java.util.List;

/**
 * 楼盘动态列表: each row shows the news title and its date (dateline in epoch seconds, shown as
 * yyyy-MM-dd).
 */
public class SellStateAdapter extends BaseAdapter {
	private List<SellStateInfor> mList;
	/**
	 * One field shared by every getView call; it only holds the holder of the row being filled at
	 * that moment.
	 */
	private ViewHolder holder;

	public void setData(List<SellStateInfor> list) {
		mList = list;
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
			holder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.sellstate_adapter_layout, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_titiles);// 标题
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);// 时间
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SellStateInfor infor = mList.get(position);
		holder.titleView.setText(infor.getTitle());
		// dateline is a string of seconds, and it is multiplied by 1000 because getDateToString is
		// given milliseconds; for example "60" becomes 60000.
		holder.timeView.setText(XinFangPager.getDateToString(Long.parseLong(infor.getDateline()) * 1000));
		return convertView;
	}

	class ViewHolder {
		TextView titleView, timeView;
	}

}
