/*
 * Shows the url of each ItemPhotoesInfor as a thumbnail. Row views are reused, and ImageLoader
 * fetches and caches each image.
 */
package com.sytavan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytavan.ItemPhotoesInfor;
import com.sytavan.R;

import java.util.List;

/**
 * 某一类相册的缩略图横向列表
 */
public class HorizontalListViewAdapter extends BaseAdapter {
	private List<ItemPhotoesInfor> mList;
	/**
	 * Shared by every row. Images are cached on disc and in memory, and one placeholder shows
	 * while loading, on failure and for an empty address.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheOnDisc(true).cacheInMemory(true)
			.showImageForEmptyUri(R.drawable.noimg240x160)
			.showImageOnFail(R.drawable.noimg240x160)
			.showStubImage(R.drawable.noimg240x160).build();

	public void setData(List<ItemPhotoesInfor> list) {
		// Only stores the list. Rows change when the list view next asks for them.
		mList = list;
	}

	@Override
	public int getCount() {
		// A null list, before the first setData, gives zero rows.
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
		// Only a new row is inflated. A recycled row keeps its layout and just gets a new image.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.photohorizontalist_adapter, null);
		}
		ImageView iv = (ImageView) convertView.findViewById(R.id.img_list_item);
		// A recycled row may still show an earlier picture, and displayImage replaces it with the
		// stub and then this row's image.
		ImageLoader.getInstance().displayImage(mList.get(position).getUrl(), iv, options);
		return convertView;
	}
}
