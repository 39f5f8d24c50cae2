/*
 * Robolectric tests for the map house search of city hf. FirstMapActivity loads markers
 * asynchronously, and the tests tap its four filter tabs (area with sub-zones, room type, price
 * and more) to check that the set of marker positions narrows as filters are added. open() sets
 * the shared map and baidu fields that markers() and tab() read, so it, or its inline equivalent,
 * must run first. markers() turns overlays into sorted position strings, so comparisons do not
 * depend on drawing order.
 */
package com.sytavan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.sytavan.fragment.ShouShuoActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The map house search, on the server's hf houses. */
@RunWith(RobolectricTestRunner.class)
public class FirstMapTest {

	/**
	 * Set by open() or by a test itself; the helpers below read them and would fail on null if
	 * used before that.
	 */
	FirstMapActivity map;
	BaiduMap baidu;

	/** The markers as "longitude,latitude". */
	Set<String> markers() {
		// A TreeSet sorts the strings and drops duplicates, so toString gives a stable order such
		// as "[117.142,31.826, 117.293,31.745]" however the markers were added.
		Set<String> s = new TreeSet<String>();
		for (Overlay o : baidu.getOverlays())
			if (o instanceof Marker) s.add(((Marker) o).getPosition().longitude + "," + ((Marker) o).getPosition().latitude);
		return s;
	}

	/** Opens the map for hf and waits for a marker per house of the city. */
	void open() {
		Harness.start();
		map = Robolectric.buildActivity(FirstMapActivity.class, new Intent().putExtra("city", "hf")).setup().get();
		baidu = ((MapView) map.findViewById(R.id.bmapView_first)).getMap();
		// The markers arrive after setup returns, so the test waits for the expected 13 before any
		// check.
		Harness.waitFor(() -> markers().size() == 13, 10000);
	}

	/** Taps a filter tab and returns the popup it opened. */
	View tab(int id) {
		map.findViewById(id).performClick();
		// getLatestPopupWindow returns the most recently shown popup, so the click must come first
		// and the result belongs to this tab only until another popup opens.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	static void tapRow(View popup, int listId, int position) {
		ListView list = (ListView) popup.findViewById(listId);
		// performItemClick needs a row view, so one is built through the adapter with no recycled
		// view; the position also serves as the row id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	@Test
	public void cityMarkersThenRoomAndPriceNarrowThemUntilNoneAndTheToast() {
		open();
		// 13 houses times two overlays each gives 26.
		assertEquals(26, baidu.getOverlays().size()); // a marker and its ground image per house
		tapRow(tab(R.id.tv_popwindow2), R.id.tv_popwindow2_list, 7); // 别墅
		Harness.waitFor(() -> markers().size() == 2, 10000);
		assertEquals("[117.142,31.826, 117.293,31.745]", markers().toString());
		// 2 markers times two overlays gives 4, which shows the earlier 26 were removed before
		// redrawing.
		assertEquals(4, baidu.getOverlays().size()); // the old ones are gone
		assertEquals("别墅", ((TextView) map.findViewById(R.id.tv_popwindow2)).getText().toString());
		tapRow(tab(R.id.tv_popwindow3), R.id.popwindow3_listview, 0); // 6000元以下
		// No house matches both filters, so the screen reports it with this toast instead of
		// markers.
		Harness.waitFor(() -> "该条件下没有可供参考的楼盘".equals(ShadowToast.getTextOfLatestToast()), 10000);
		assertTrue(baidu.getOverlays().isEmpty());
	}

	@Test
	public void areaSubZoneAndMoreFiltersReachTheMarkers() {
		open();
		// This popup view is kept and tapped again later without reopening the tab.
		View areas = tab(R.id.tv_popwindow1);
		tapRow(areas, R.id.p1_list1, 0); // 蜀山区
		Harness.waitFor(() -> markers().size() == 4, 10000);
		assertEquals(View.VISIBLE, areas.findViewById(R.id.p1_list2).getVisibility());
		tapRow(areas, R.id.p1_list2, 0); // 南七
		Harness.waitFor(() -> markers().size() == 2, 10000);
		assertEquals("[117.251,31.829, 117.263,31.837]", markers().toString());
		assertEquals("南七", ((TextView) map.findViewById(R.id.tv_popwindow1)).getText().toString());
		View more = tab(R.id.tv_popwindow4);
		more.findViewById(R.id.ll_buyfang_zhuangxiu2).performClick(); // 简装
		more.findViewById(R.id.ll_buyfang_ok).performClick();
		Harness.waitFor(() -> markers().size() == 1, 10000);
		assertEquals("[117.263,31.837]", markers().toString());
		// The saved popup view is reused here; the sub-zone selection is cleared when another
		// district is chosen.
		tapRow(areas, R.id.p1_list1, 1); // 包河区: the sub-zone 南七 is dropped
		Harness.waitFor(() -> markers().size() == 2, 10000);
		assertEquals("[117.293,31.745, 117.325,31.792]", markers().toString());
		// The tab is opened again before the next row tap; after that tap the popup is expected to
		// close.
		tab(R.id.tv_popwindow1);
		tapRow(areas, R.id.p1_list1, 2); // 政务区, which has no sub-zones
		Harness.waitFor(() -> markers().size() == 1, 10000);
		assertEquals("[117.215,31.812]", markers().toString());
		assertEquals("政务区", ((TextView) map.findViewById(R.id.tv_popwindow1)).getText().toString());
		assertEquals(View.GONE, areas.findViewById(R.id.p1_list2).getVisibility());
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
	}

	@Test
	public void barsBeforeTheConditionsArriveAndTheAreaBarWithoutNetwork() {
		Harness.start();
		List<Runnable> held = new ArrayList<Runnable>();
		// Tasks go into held instead of running, so the activity comes up before its filter
		// conditions or markers exist.
		ShadowPausedAsyncTask.overrideExecutor(held::add); // the conditions and markers wait
		map = Robolectric.buildActivity(FirstMapActivity.class, new Intent().putExtra("city", "hf")).setup().get();
		baidu = ((MapView) map.findViewById(R.id.bmapView_first)).getMap();
		tab(R.id.tv_popwindow4);
		// Opening the more and price tabs with no data must work; the price list is simply empty.
		assertEquals(0, ((ListView) tab(R.id.tv_popwindow3).findViewById(R.id.popwindow3_listview)).getCount());
		ConnectivityManager cm = (ConnectivityManager) map.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// A null active network makes the device offline, and tapping the area tab then opens no
		// popup.
		shadowOf(cm).setActiveNetworkInfo(null);
		map.findViewById(R.id.tv_popwindow1).performClick(); // no area popup
		shadowOf(cm).setActiveNetworkInfo(online);
		// reset restores normal execution before the held tasks run, so any tasks they start
		// themselves are not held as well.
		ShadowPausedAsyncTask.reset();
		held.forEach(Runnable::run);
		Harness.waitFor(() -> markers().size() == 13, 10000);
		tapRow(tab(R.id.tv_popwindow1), R.id.p1_list1, 2); // 政务区
		// With no other filter active this district has 3 markers, not the 1 seen after the 简装
		// filter in the other test.
		Harness.waitFor(() -> markers().size() == 3, 10000);
	}

	@Test
	public void searchBarOpensSearchForTheCity() {
		open();
		map.findViewById(R.id.rl_popmapbuynewfang_shousuo).performClick();
		Intent next = shadowOf(map).getNextStartedActivity();
		assertEquals(ShouShuoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("hf", next.getStringExtra("city"));
	}

	/** A house whose latitude is the text null opens its map without a marker. */
	@Test
	public void houseMapWithoutLatitude() {
		// The latitude extra is the four-letter string "null", not a missing value, and the screen
		// must not place a marker for it.
		XinFangMapActivity m = Harness.start(XinFangMapActivity.class, "map_x", "117.293", "map_y", "null");
		assertTrue(((MapView) m.findViewById(R.id.bmapView)).getMap().getOverlays().isEmpty());
	}
}
