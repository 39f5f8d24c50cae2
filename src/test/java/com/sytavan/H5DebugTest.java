package com.sytavan;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sytavan.fragment.FindFangFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class H5DebugTest {
	static ListView pop(View root, int tab, int id) {
		root.findViewById(tab).performClick();
		if (!shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing()) root.findViewById(tab).performClick();
		return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
	}
	static void pick(ListView l, int p) {
		Harness.waitFor(() -> l.getChildCount() > p, 5000);
		l.performItemClick(l.getChildAt(p), p, p);
	}
	@Test
	public void debug() {
		Harness.start();
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		FindFangFragment page = new FindFangFragment();
		Bundle args = new Bundle(); args.putString("city", "hf"); args.putString("tow", "2"); args.putString("name", "合肥");
		page.setArguments(args);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		View root = page.getView();
		TextView shu = (TextView) root.findViewById(R.id.shu);
		Harness.waitFor(() -> shu.getText().toString().equals("共13个楼盘"), 10000);
		ListView areas = pop(root, R.id.tv_popwindow1, R.id.p1_list1);
		pick(areas, 1);
		Harness.waitFor(() -> shu.getText().toString().equals("共4个楼盘"), 10000);
		ListView zones = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.p1_list2);
		pick(zones, 1);
		Harness.waitFor(() -> shu.getText().toString().equals("共2个楼盘"), 10000);
		pick(pop(root, R.id.tv_popwindow1, R.id.p1_list1), 3);
		Harness.waitFor(() -> !shu.getText().toString().equals("共2个楼盘"), 10000);
		System.out.println("H5 after 政务区: " + shu.getText());
	}
}
