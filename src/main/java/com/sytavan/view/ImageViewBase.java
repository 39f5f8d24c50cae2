/*
 * An ImageView that implements OnTouchListener but never registers itself as a listener.
 */
package com.sytavan.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class ImageViewBase extends ImageView implements View.OnTouchListener {

	public ImageViewBase(Context context) {
		super(context);
	}

	/**
	 * Returning false leaves each event unconsumed.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

}
