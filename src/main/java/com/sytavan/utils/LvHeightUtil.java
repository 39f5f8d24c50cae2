/*
 * Measures every adapter row and writes the sum, with the dividers, into the ListView's layout
 * height so the list shows all rows at once.
 */
package com.sytavan.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class LvHeightUtil {

	// 按每一行的高度设置ListView的总高度（嵌在ScrollView里时用）
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			// measure(0, 0) is UNSPECIFIED both ways, so each row reports the height its content
			// asks for.
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// n rows have n - 1 dividers between them: three rows of 100 with a divider of 2 give 304.
		params.height = totalHeight
				+ listView.getDividerHeight() * (adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}
}
