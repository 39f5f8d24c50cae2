/*
 * Shows one adapter view at a time, filling the frame, and swaps it on a horizontal fling. The
 * host has to feed touches in through onGalleryTouchEvent. onFling then calls move, which steps
 * the position and wraps it when circular. show replaces the single child and slides the new one
 * in from the side. mViews keeps one view per position, so the adapter can rebind it rather than
 * inflate again.
 */
package com.sytavan.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * 画廊：一次显示适配器的一项，向左快速滑动到下一项，向右到上一项；循环时首尾相接
 */
public class FlingGallery extends FrameLayout {
	private Adapter mAdapter;
	// 每个位置的视图，再取时作为convertView交回适配器
	private View[] mViews;
	private int mCurrentPosition;
	// 切换时新旧两项之间的间隔
	private int mPaddingWidth;
	private boolean mIsGalleryCircular = true;
	private GestureDetector mGestureDetector;

	public FlingGallery(Context context) {
		super(context);
		mGestureDetector = new GestureDetector(context,
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onDown(MotionEvent e) {
						// Returning true on down is what keeps GestureDetector following the
						// gesture; otherwise onFling never fires.
						return true;
					}

					@Override
					public boolean onFling(MotionEvent e1, MotionEvent e2,
							float velocityX, float velocityY) {
						// A mostly vertical fling is left unhandled.
						if (Math.abs(velocityX) <= Math.abs(velocityY)) {
							return false;
						}
						// A leftward fling (negative velocityX) advances to the next item, a
						// rightward one goes back.
						move(velocityX < 0 ? 1 : -1);
						return true;
					}
				});
	}

	public void setPaddingWidth(int paddingWidth) {
		mPaddingWidth = paddingWidth;
	}

	public void setIsGalleryCircular(boolean isGalleryCircular) {
		mIsGalleryCircular = isGalleryCircular;
	}

	public void setAdapter(Adapter adapter) {
		mAdapter = adapter;
		// mViews is sized from the count at this moment, so every position passed to show must
		// stay below it.
		mViews = new View[adapter.getCount()];
		if (adapter.getCount() > 0) {
			// Direction 0 puts up the first item without animation.
			show(0, 0);
		}
	}

	public boolean onGalleryTouchEvent(MotionEvent event) {
		return mGestureDetector.onTouchEvent(event);
	}

	/**
	 * direction 1 下一项，-1 上一项
	 */
	private void move(int direction) {
		int count = mAdapter.getCount();
		int position = mCurrentPosition + direction;
		if (position < 0 || position >= count) {
			if (!mIsGalleryCircular) {
				return;
			}
			// With 5 items, -1 becomes (-1 + 5) % 5 = 4 and 5 becomes 0; a non-circular gallery
			// just stays put at either end.
			position = (position + count) % count;
		}
		show(position, direction);
	}

	/**
	 * direction 1 从右边滑入，-1 从左边滑入，0 不动画
	 */
	private void show(int position, int direction) {
		// The cached view is handed back as convertView so the adapter can reuse it, and whatever
		// it returns replaces the cache entry.
		View view = mAdapter.getView(position, mViews[position], this);
		mViews[position] = view;
		// Only one child is ever kept, so the old item vanishes at once and only the new one
		// moves.
		removeAllViews();
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		if (direction != 0) {
			// The new view starts one width plus padding off to the right for 1 or to the left for
			// -1, and slides to 0 in 250 ms; width 480 and padding 20 start it at 500.
			TranslateAnimation animation = new TranslateAnimation(direction
					* (getWidth() + mPaddingWidth), 0, 0, 0);
			animation.setDuration(250);
			view.startAnimation(animation);
		}
		mCurrentPosition = position;
	}
}
