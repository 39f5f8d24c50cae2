/*
 * Builds a horizontal row of equal-width toggle buttons, one per panel, and ties each button to a
 * PopupWindow that holds that panel. setValue must run before setTitle, getTitle or any click,
 * because it fills the three lists that share an index. At most one panel is open at a time, and
 * every open first goes through onPressBack. Each panel must implement ViewBaseAction, whose show
 * and hide run as its popup opens and closes.
 */
package com.sytavan.ExpandView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

import com.sytavan.R;

import java.util.ArrayList;

/**
 * 筛选标签栏：每个标签一个按钮，点按钮在标签栏下面打开它的面板，再点或按返回键收起。
 */
public class ExpandTabView extends LinearLayout {

	/**
	 * Index i in this list, mPopupWindows and mViewArray always refers to the same tab.
	 */
	private ArrayList<ToggleButton> mToggleButtons = new ArrayList<ToggleButton>();
	private ArrayList<PopupWindow> mPopupWindows = new ArrayList<PopupWindow>();
	private ArrayList<View> mViewArray;
	/** 当前打开的面板，-1 表示没有 */
	private int selectPosition = -1;

	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.HORIZONTAL);
	}

	/**
	 * 按顺序放入标签文字和对应的面板
	 */
	public void setValue(ArrayList<String> textArray, ArrayList<View> viewArray) {
		mViewArray = viewArray;
		// The loop runs over viewArray, so textArray needs at least as many entries or get(i)
		// throws.
		for (int i = 0; i < viewArray.size(); i++) {
			ToggleButton tButton = (ToggleButton) LayoutInflater.from(getContext()).inflate(R.layout.toggle_button, this, false);
			// A width of 0 with weight 1 splits the row equally, so with three tabs each button
			// takes a third.
			addView(tButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			final int position = i;
			tButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A click on the open tab only closes it. A click on any other tab closes the
					// open one first and then opens the new one.
					if (selectPosition == position) {
						onPressBack();
					} else {
						onPressBack();
						showPopup(position);
					}
				}
			});
			mToggleButtons.add(tButton);
			mPopupWindows.add(new PopupWindow(viewArray.get(i), ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			setTitle(textArray.get(i), i);
		}
	}

	private void showPopup(int position) {
		selectPosition = position;
		mToggleButtons.get(position).setChecked(true);
		((ViewBaseAction) mViewArray.get(position)).show();
		// The popup is anchored to the whole bar rather than to the button, so every panel drops
		// from the bar's left edge.
		mPopupWindows.get(position).showAsDropDown(this, 0, 0);
	}

	public void setTitle(String valueText, int position) {
		ToggleButton tButton = mToggleButtons.get(position);
		// Setting textOn and textOff as well stops the label from changing when the checked state
		// flips.
		tButton.setTextOn(valueText);
		tButton.setTextOff(valueText);
		tButton.setText(valueText);
	}

	public String getTitle(int position) {
		return mToggleButtons.get(position).getText().toString();
	}

	/**
	 * 收起打开的面板；有面板被收起时返回 true
	 */
	public boolean onPressBack() {
		// Returns false when nothing is open, so the caller can tell whether a back press was used
		// here.
		if (selectPosition < 0) {
			return false;
		}
		mPopupWindows.get(selectPosition).dismiss();
		mToggleButtons.get(selectPosition).setChecked(false);
		((ViewBaseAction) mViewArray.get(selectPosition)).hide();
		// Reset after hiding, so the next click on the same tab opens it again instead of closing
		// it.
		selectPosition = -1;
		return true;
	}
}
