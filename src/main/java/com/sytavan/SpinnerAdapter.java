/*
 * Shows each string in the given array using the platform's simple_spinner_item row layout.
 */
package com.sytavan;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * 下拉框的文字适配器
 */
public class SpinnerAdapter extends ArrayAdapter<String> {

	public SpinnerAdapter(Context context, String[] items) {
		super(context, android.R.layout.simple_spinner_item, items);
	}
}
