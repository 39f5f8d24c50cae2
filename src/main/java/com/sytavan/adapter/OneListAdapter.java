/*
 * Binds WantLoveInfor rows to onelist_adapter_layout: discount, price text, area, name, group and
 * look icons, up to three tag labels and a cover image. The icons follow the eft and kft strings.
 * Tags fill the labels in order, and the cover goes through Universal Image Loader using the
 * options field shared by all rows.
 */
package com.sytavan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.sytavan.Cont.HouseTags;
import com.sytavan.Cont.WantLoveInfor;
import com.sytavan.R;

import java.util.List;

public class OneListAdapter extends BaseAdapter{
	private List<WantLoveInfor> mList;
	private ViewHolder holder;

	/**
	 * Replaces the whole list and asks the ListView to rebind every visible row.
	 */
	public void setData(List<WantLoveInfor> list) {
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
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(R.layout.onelist_adapter_layout, null);
			holder.logView = (ImageView) convertView.findViewById(R.id.iv_log);
			holder.houseNameView = (TextView) convertView.findViewById(R.id.tv_housename);//名字
			holder.groupView = (ImageView) convertView.findViewById(R.id.iv_tuan);
			holder.lookView = (ImageView) convertView.findViewById(R.id.iv_kan);
			holder.areaView = (TextView) convertView.findViewById(R.id.tv_list_area);//位置
			holder.discoutView = (TextView) convertView.findViewById(R.id.tv_discount);//折扣
			holder.howView = (TextView) convertView.findViewById(R.id.tv_how);
			holder.priceView = (TextView) convertView.findViewById(R.id.tv_price);//价格
			holder.kindView = (TextView) convertView.findViewById(R.id.tv_kind);//类型
			holder.yangView = (TextView) convertView.findViewById(R.id.tv_yang);//样式
			
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		WantLoveInfor mInfor = mList.get(position);
		holder.discoutView.setText(mInfor.getDiscount());//得到打折
		
		// getPrice must not be null. A price of "0" shows 一房一价; any other value such as "8500"
		// becomes "8500元/平".
		if (mInfor.getPrice().equals("0")) {
			holder.priceView.setText("一房一价");
		}else{
			holder.priceView.setText(mInfor.getPrice()+"元/平");
		}
		
		// Fields read with getString hold the text "null" for JSON null, so that text is blanked
		// here instead of shown.
		if ("null".equals(mInfor.getArea())) {
			holder.areaView.setText("");
		}else{
			holder.areaView.setText(mInfor.getArea());//位置
		}
		holder.houseNameView.setText(mInfor.getHousename());//楼盘名字
		
		// An icon is hidden only when its flag is the text "null"; any other value, "false"
		// included, shows it.
		if (mInfor.getEft().equals("null")) {
			holder.groupView.setVisibility(View.GONE);
		}else{
			holder.groupView.setVisibility(View.VISIBLE);
		}
		
		if (mInfor.getKft().equals("null")) {
			holder.lookView.setVisibility(View.GONE);
		}else{
			holder.lookView.setVisibility(View.VISIBLE);
		}
		List<HouseTags> houseTags = mInfor.getHousetags();
		// All three labels are reset to hidden so a recycled row never keeps the previous item's
		// tags.
		holder.kindView.setVisibility(View.GONE);
		holder.yangView.setVisibility(View.GONE);
		holder.howView.setVisibility(View.GONE);
		// The tag count decides how many labels appear: two tags show kind and yang, and howView
		// stays hidden. Tag contents are shown without any check for the text "null".
		if (houseTags.size() != 0) {
			if (houseTags.size() >= 3) {
				holder.kindView.setVisibility(View.VISIBLE);
				holder.yangView.setVisibility(View.VISIBLE);
				holder.howView.setVisibility(View.VISIBLE);
				
				holder.kindView.setText(houseTags.get(0).getContents());
				holder.yangView.setText(houseTags.get(1).getContents());
				holder.howView.setText(houseTags.get(2).getContents());
			}else if (houseTags.size() >= 2) {
				holder.kindView.setVisibility(View.VISIBLE);
				holder.yangView.setVisibility(View.VISIBLE);
				
				holder.kindView.setText(houseTags.get(0).getContents());
				holder.yangView.setText(houseTags.get(1).getContents());
			}else if (houseTags.size() >= 1) {
				holder.kindView.setVisibility(View.VISIBLE);
				holder.kindView.setText(houseTags.get(0).getContents());
			}
		}
		
		//加入imageLoader框架
		ImageLoader.getInstance().displayImage(mList.get(position).getCoverurl(), holder.logView, options);
		
		return convertView;
	}
	
	/**
	 * One options object shared by every row. noimg240x160 appears while loading, on failure and
	 * for an empty url. Images are kept in memory and on disk, and RoundedBitmapDisplayer(0) gives
	 * a corner radius of 0, so the corners stay square.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
	.cacheOnDisc(true).cacheInMemory(true)
	.showImageForEmptyUri(R.drawable.noimg240x160)
	.showImageOnFail(R.drawable.noimg240x160)
	.showStubImage(R.drawable.noimg240x160)
	.displayer(new RoundedBitmapDisplayer(0)).build();

	/**
	 * Stored as the row's tag so the ten child views are looked up only once per inflated row.
	 */
	class ViewHolder{
		ImageView logView;
		ImageView groupView;
		ImageView lookView;
		TextView houseNameView;
		TextView areaView;
		TextView discoutView;
		TextView priceView;
		TextView kindView;
		TextView yangView;
		TextView howView;
	}
}
