/*
 * Starts with no list, which counts as zero pages, and takes its views later through setDatas.
 */
package com.sytavan;

import android.view.View;

import com.sytavan.Photoes.ImageViewAdapter;

import java.util.List;

/**
 * ViewPager adapter over the photo views it is given by setDatas, one page each.
 */
public class PhotoesAdapter extends ImageViewAdapter {

	public PhotoesAdapter() {
		super(null);
	}

	public void setDatas(List<View> list) {
		mList = list;
	}
}
