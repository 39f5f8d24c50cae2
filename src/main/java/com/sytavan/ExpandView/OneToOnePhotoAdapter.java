/*
 * Starts with an empty list and appends each ImageView passed to setData as a new page at the end.
 */
package com.sytavan.ExpandView;

import android.view.View;
import android.widget.ImageView;

import com.sytavan.Photoes.ImageViewAdapter;

import java.util.ArrayList;

/**
 * 一张一张加进来的图片，每张一页
 */
public class OneToOnePhotoAdapter extends ImageViewAdapter {

	public OneToOnePhotoAdapter() {
		super(new ArrayList<View>());
	}

	public void setData(ImageView iv) {
		mList.add(iv);
	}
}
