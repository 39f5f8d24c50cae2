/*
 * A ViewPager subclass that only forwards both constructors, the AttributeSet one being needed for
 * inflation from XML; it adds no behavior.
 */
package com.sytavan.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 大图浏览用的ViewPager
 */
public class ImageViewPager extends ViewPager {

	public ImageViewPager(Context context) {
		super(context);
	}

	public ImageViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
