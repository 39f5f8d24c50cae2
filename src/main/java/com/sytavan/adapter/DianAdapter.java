/*
 * Reports Integer.MAX_VALUE pages and maps each page to an image by position modulo the list size,
 * so with 3 images page 7 shows image 1. One ImageView therefore serves many pages.
 */
package com.sytavan.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 首页轮播图：页数无限，第position页显示第position % size张图
 */
public class DianAdapter extends PagerAdapter {
	private List<ImageView> mList;

	public DianAdapter(List<ImageView> list) {
		mList = list;
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The list must hold at least one image, because with none, position % 0 throws
		// ArithmeticException.
		ImageView iv = mList.get(position % mList.size());
		// A view can have only one parent, and the same image is reused by several pages, so it is
		// first detached from wherever it is.
		if (iv.getParent() != null) {
			((ViewGroup) iv.getParent()).removeView(iv);
		}
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		container.addView(iv);
		return iv;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
