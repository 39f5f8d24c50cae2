/*
 * Binds a list of HouseidItem records to ListView rows, one row per item, each showing a name, a
 * price text and a badge image. setData replaces the backing list and asks the view to redraw.
 * getView inflates a row once, caches its three child views in a ViewHolder stored as the row's
 * tag, and refills them each time the row is reused. setData must be called before the adapter is
 * queried, because getCount reads the list directly.
 */
package com.sytavan.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytavan.Cont.HouseidItem;
import com.sytavan.R;

import java.util.List;

//关键字之后的标签的listVIEW
public class TwoListAdapter extends BaseAdapter {
	List<HouseidItem>  mhouseidItem;
	/**
	 * Holds the holder of the row bound last; every getView call reassigns it before use, so it
	 * carries nothing from one call to the next.
	 */
	private ViewHolder holder;

	public void setData(List<HouseidItem> houseidItem) {
		mhouseidItem=houseidItem;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mhouseidItem.size();
	}

	@Override
	public Object getItem(int position) {
		return mhouseidItem.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView==null) {
			convertView=LayoutInflater.from(parent.getContext()).inflate(R.layout.twolist_layout_adapter, null);
			holder=new ViewHolder ();
			holder. houseNameView=(TextView) convertView.findViewById(R.id.tv_fang);
			holder. priceView=(TextView) convertView.findViewById(R.id.tv_price);
			holder.tuanView=(ImageView) convertView.findViewById(R.id.iv_tuan1);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		HouseidItem houseidItem=mhouseidItem.get(position);
		//楼盘名
		holder.houseNameView.setText(houseidItem.getHousename());
		// A price of exactly "0" shows the 待售 label instead of a number; any other value, such as
		// "12000", is shown as "12000元/平".
		if (houseidItem.getPrice().equals("0")) {
			holder.priceView.setText("待售");
		}else {
			holder.priceView.setText(houseidItem.getPrice()+"元/平");
		}
		//团
		String eft = houseidItem.getEft();
		Log.e("1111111111111111111111111111111111", "eft="+eft);
		// The literal is compared first so a null eft is treated as not "true" instead of
		// throwing.
		if ("true".equals(houseidItem.getEft())) {
			holder.tuanView.setVisibility(View.VISIBLE);
		}else {
			holder.tuanView.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder{
		TextView houseNameView;
		TextView priceView;
		ImageView tuanView;
	}
	
	
	
	
}
