/*
 * Each page is the view at the same position in mList. The view is added to the pager's container
 * when the page is created and removed when the pager drops that page.
 */
package com.sytavan.Photoes;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager adapter over a list of ready-made views, one page each.
 */
public class ImageViewAdapter extends PagerAdapter {
	protected List<View> mList;

	public ImageViewAdapter(List<View> list) {
		mList = list;
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages, so subclasses can fill mList later.
		return mList != null ? mList.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The key returned by instantiateItem is the view itself, so identity alone matches a page
		// to its view.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mList.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
