/*
 * Adapts a list of floor plans to rows, each showing the plan name followed by "户型", a line built
 * from area, rooms, halls and toilets, and an image loaded through Universal Image Loader. setdata
 * swaps in a new list and refreshes the view. Rows are recycled through a tagged ViewHolder.
 */
package com.sytavan;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.sytavan.Cont.HouseBedRoom;

import java.util.List;

public class HorilistHouseAdapter extends BaseAdapter {
	private List<HouseBedRoom> mList;
	private ViewHolder holder;
	/**
	 * Built once per adapter and used for every image: cached in memory and on disk, with the same
	 * placeholder shown for an empty URL, a failed load and while loading. A corner radius of 0
	 * keeps the corners square.
	 */
	private DisplayImageOptions options;

	public HorilistHouseAdapter() {
		options = new DisplayImageOptions.Builder().cacheOnDisc(true)
				.cacheInMemory(true)
				.showImageForEmptyUri(R.drawable.noimg240x160)
				.showImageOnFail(R.drawable.noimg240x160)
				.showStubImage(R.drawable.noimg240x160)
				.displayer(new RoundedBitmapDisplayer(0)).build();
	}

	/**
	 * Keeps the caller's list reference; null is accepted, since getCount then reports 0 rows.
	 */
	public void setdata(List<HouseBedRoom> housebedroomes) {
		mList = housebedroomes;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Expects a set list and a position below getCount; a null list throws
		// NullPointerException.
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated and its views are found only when nothing is recycled; a
		// recycled row gets its holder back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater
					.from(parent.getContext())
					.inflate(R.layout.horrylisthuxing_dapter, null);
			holder.logImageView = (ImageView) convertView
					.findViewById(R.id.iv_horrilist_huxing);// 绑定图片控件
			holder.nameTextView = (TextView) convertView
					.findViewById(R.id.tv_horrilist_name);// 绑定户型名称控件
			holder.largerTextView = (TextView) convertView
					.findViewById(R.id.tv_horrilist_larger);// 绑定面积控件
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HouseBedRoom housebedroomes = mList.get(position);
		// 获取文本的内容
		String name = housebedroomes.getName();
		String hall = housebedroomes.getHall();
		String room = housebedroomes.getRoom();
		String area = housebedroomes.getArea();
		String toilet = housebedroomes.getToilet();

		// 控件赋值
		holder.nameTextView.setText(name+"户型");
		// Example: area "89", room "3", hall "2", toilet "1" gives "89平米  3室2厅1卫"; a null field
		// prints as "null".
		holder.largerTextView.setText(area + "平米  "+room+"室" + hall + "厅" + toilet + "卫");
		// 图片赋值
		ImageLoader.getInstance().displayImage(mList.get(position).getUrl(),
				holder.logImageView, options);
		return convertView;
	}

	class ViewHolder {
		ImageView logImageView;
		TextView nameTextView, largerTextView;
	}

}
