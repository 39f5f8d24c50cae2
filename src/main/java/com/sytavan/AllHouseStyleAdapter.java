/*
 * Binds a list of ItemInfor entries to in_listview_adapter rows, each showing a name,
 * room/hall/toilet counts, an area and an image. Each row keeps its views in a ViewHolder stored
 * as the view's tag, so recycled rows skip findViewById. Images load through Universal Image
 * Loader with the options built in the constructor. Those options cache on disk and in memory and
 * show a placeholder while loading, for an empty URI and on failure.
 */
package com.sytavan;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.sytavan.Cont.ItemInfor;

import java.util.List;

public class AllHouseStyleAdapter extends BaseAdapter {
	/**
	 * A single field that each getView call overwrites, so it always refers to the holder of the
	 * row bound most recently.
	 */
	private ViewHolder holder;

	private List<ItemInfor> mList;

	/**
	 * Puts the Bitmap from msg.obj into the image view of the current holder, or a placeholder
	 * when it is null. It needs getView to have set holder first.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bitmap bitmap = (Bitmap) msg.obj;
			if (bitmap == null) {
				holder.logView.setImageResource(R.drawable.noimg120x120);
			} else {
				holder.logView.setImageBitmap(bitmap);
			}
		}
	};

	private DisplayImageOptions options;

	public AllHouseStyleAdapter() {
		// RoundedBitmapDisplayer with radius 0 leaves the corners square.
		options = new DisplayImageOptions.Builder().cacheOnDisc(true)
				.cacheInMemory(true)
				.showImageForEmptyUri(R.drawable.noimg240x160)
				.showImageOnFail(R.drawable.noimg240x160)
				.showStubImage(R.drawable.noimg240x160)
				.displayer(new RoundedBitmapDisplayer(0)).build();
	}

	/**
	 * Stores the caller's list reference, not a copy, and redraws the rows.
	 */
	public void setData(List<ItemInfor> list) {
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so the adapter can be attached before setData is called.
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
					R.layout.in_listview_adapter, null);
			// listview 中每一行的item 的 ImageView
			holder.logView = (ImageView) convertView.findViewById(R.id.iv_log);
			// 相应的属性
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_fuxing);
			holder.roomView = (TextView) convertView
					.findViewById(R.id.tv_fuxinghow);
			holder.areaView = (TextView) convertView
					.findViewById(R.id.tv_fuxinglager);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ItemInfor itemInfor = mList.get(position);
		holder.nameView.setText(itemInfor.getName());

		// Joins the three counts with their fixed suffixes; for example room "3", hall "2", toilet
		// "1" give "3室2厅1卫".
		holder.roomView.setText(itemInfor.getRoom() + "室"
				+ itemInfor.getHall() + "厅" + itemInfor.getToilet() + "卫");
		// 判断是否有面积
		if (itemInfor.getArea().equals("")) {
			holder.areaView.setText(itemInfor.getArea());
		} else {
			holder.areaView.setText(itemInfor.getArea() + "平米");
		}

		// Loads asynchronously; the stub image shows until the bitmap arrives.
		ImageLoader.getInstance().displayImage(mList.get(position).getUrl(),
				holder.logView, options);

		return convertView;
	}

	class ViewHolder {
		ImageView logView;

		TextView titleView;
		TextView nameView;
		TextView roomView;
		TextView areaView;

	}
}
