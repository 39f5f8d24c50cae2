/*
 * Robolectric tests that drive the house-finding screens from the outside. Each test starts an
 * activity or hosts FindFangFragment, waits for its lists to fill, then taps tabs, popup rows and
 * list rows and checks counts, names, toasts and started intents. The helpers share one pattern.
 * They poll with Harness.waitFor because lists fill in only after replies arrive. They scroll a
 * row into view before touching it because a ListView has children only for visible positions.
 * They read popups as the application's latest PopupWindow through its shadow.
 */
package com.sytavan;

import static com.sytavan.Harness.start;
import static com.sytavan.Harness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sytavan.ExpandView.PopWindowTest;
import com.sytavan.fragment.FindFangFragment;
import com.sytavan.fragment.RenqilFangActivity;
import com.sytavan.fragment.ShouShuoActivity;
import com.sytavan.fragment.YaoYiyaoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The find-house lists and their filters on the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class FindFangTest {

	@Before
	public void server() {
		Harness.start();
	}

	/** The find-house page as MainActivity hosts it, for a city chosen in the city list (tow "2"). */
	private static FragmentActivity findPage(FindFangFragment page) {
		// setup() takes the host through create, start and resume, so the fragment added below
		// goes straight to a visible state.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		Bundle args = new Bundle();
		args.putInt("type", 3);
		args.putString("city", "hf");
		args.putString("tow", "2");
		args.putString("name", "合肥");
		page.setArguments(args);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
		// executePendingTransactions runs the add now, so page.getView() is not null once findPage
		// returns.
		host.getSupportFragmentManager().executePendingTransactions();
		return host;
	}

	/** The house rows the list holds (without the pull-to-refresh header and footer). */
	private static int rows(ListView list) {
		// getCount includes the header and footer views PullToRefreshListView adds: a count of 12
		// with one header and one footer is 10 rows.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static ListView houses(View root, int id) {
		// PullToRefreshListView wraps the real ListView, which getRefreshableView returns.
		return ((PullToRefreshListView) root.findViewById(id)).getRefreshableView();
	}

	/** The row at position, scrolled into view. */
	private static View row(ListView list, int position) {
		Harness.waitFor(() -> {
			// setSelection is called only while the row is off screen, so a row already visible is
			// not scrolled away.
			if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) list.setSelection(position);
			return list.getFirstVisiblePosition() <= position && position <= list.getLastVisiblePosition();
		}, 5000);
		// Child indexes count from the first visible position, not from adapter position 0.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** Scrolls a pull-to-refresh list until its footer shows. */
	private static void toEnd(ListView list) {
		Harness.waitFor(() -> {
			// Selecting count - 2 aims at the last house row; the wait ends once the last
			// position, the footer, is laid out as visible.
			list.setSelection(list.getCount() - 2);
			return list.getLastVisiblePosition() == list.getCount() - 1;
		}, 5000);
	}

	/** Waits until the screen shows the count line, n house rows and the house first at the top. */
	private static void shows(View root, int countId, ListView list, String count, int n, String first) {
		// The row read is the first one after the headers, so first names the top house, not the
		// header.
		Harness.waitFor(() -> count.equals(text(root, countId)) && rows(list) == n
				&& first.equals(text(row(list, list.getHeaderViewsCount()), R.id.tv_housename)), 10000);
	}

	/** Taps a filter tab and returns the popup it shows; the area tab, whose popup closed through a row, needs a second tap. */
	private static View open(View root, int tab) {
		root.findViewById(tab).performClick();
		if (!shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing()) root.findViewById(tab).performClick();
		// The popup read is the latest one the app created, taken to be the one this tab opened.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	private static ListView popup(View root, int tab, int id) {
		return (ListView) open(root, tab).findViewById(id);
	}

	/** Taps the row at position of a popup list. */
	private static void pick(ListView list, int position) {
		// performItemClick with the visible row runs the list's OnItemClickListener as a real tap
		// would; the id passed is just the position.
		list.performItemClick(row(list, position), position, position);
	}

	/** Scrolls the house list to its last row and lets the scroll come to rest there. */
	private static void scrollToEnd(OnScrollListener screen, ListView list) {
		toEnd(list);
		// The fragment is its own OnScrollListener here and is told of the idle state directly,
		// after the list has reached its end.
		screen.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** Pulls the list up past its end with a finger, as a user asks for more. */
	private static void pullUp(PullToRefreshListView ptr) {
		toEnd(ptr.getRefreshableView());
		long t = SystemClock.uptimeMillis();
		// The drag starts at 80% of the height and moves up 30 px ten times, 300 px in all, with
		// the up stamped 200 ms after the down.
		float x = ptr.getWidth() / 2f, y = ptr.getHeight() * 0.8f;
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int k = 1; k <= 10; k++) ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 10, MotionEvent.ACTION_MOVE, x, y - k * 30, 0));
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - 300, 0));
		// Checked straight after the up, so it shows the gesture itself started the refresh.
		assertTrue(ptr.isRefreshing());
	}

	/** Taps the house row i and checks the detail screen it starts. */
	private static void opens(Activity a, ListView list, int i, String houseid, String city) {
		// House i sits after the header rows, so i = 0 is the first house.
		int position = list.getHeaderViewsCount() + i;
		list.performItemClick(row(list, position), position, position);
		// getNextStartedActivity removes the intent it returns, so each check sees only the newest
		// start.
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(XinFangPager.class.getName(), next.getComponent().getClassName());
		assertEquals(houseid, next.getStringExtra("houseid"));
		assertEquals(city, next.getStringExtra("city"));
	}

	/** The find page shows the count and page 1 once, the next page at the bottom, then the end; a tap opens the detail; a reused row shows only its house's tags. */
	@Test
	public void findPagePagesAndOpensDetail() {
		FindFangFragment page = new FindFangFragment();
		FragmentActivity host = findPage(page);
		View root = page.getView();
		ListView list = houses(root, R.id.meng_list);
		// First page: the count line reports 13 in all, but only 10 rows arrive.
		shows(root, R.id.shu, list, "共13个楼盘", 10, "万科森林城");
		// A fresh row for the first house; it is handed back as the convertView just below.
		View reused = list.getAdapter().getView(list.getHeaderViewsCount(), null, list); // 万科森林城: 3 of its 4 tags
		assertEquals(View.VISIBLE, reused.findViewById(R.id.tv_how).getVisibility());
		// Reusing that row for a house with fewer tags checks that getView hides the tag views it
		// does not fill.
		reused = list.getAdapter().getView(list.getHeaderViewsCount() + 8, reused, list); // 高新佳苑: only 小户型
		assertEquals("小户型", text(reused, R.id.tv_kind));
		assertEquals(View.GONE, reused.findViewById(R.id.tv_yang).getVisibility());
		assertEquals(View.GONE, reused.findViewById(R.id.tv_how).getVisibility());
		// The first scroll to the end loads the second page, 3 more rows for 13.
		scrollToEnd(page, list);
		Harness.waitFor(() -> rows(list) == 13, 10000);
		// A second scroll with all 13 in gets the end toast and no new rows.
		scrollToEnd(page, list);
		Harness.waitFor(() -> "已经加载完毕".equals(ShadowToast.getTextOfLatestToast()), 10000);
		assertEquals(13, rows(list));
		// Row 12 is the last house; its detail intent carries its houseid and the page's city.
		opens(host, list, 12, "31041", "hf");
		// The search entry opens ShouShuoActivity for the same city.
		root.findViewById(R.id.rl_popbuynewfang_shousuo).performClick();
		Intent search = shadowOf(host).getNextStartedActivity();
		assertEquals(ShouShuoActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("hf", search.getStringExtra("city"));
	}

	/** Price range, price order, room kind and the more panel each narrow or order the list, also when scrolled while it loads; no match shows 0; 清空 clears the more panel. */
	@Test
	public void findPageFiltersNarrowTheList() {
		FindFangFragment page = new FindFangFragment();
		findPage(page);
		View root = page.getView();
		ListView list = houses(root, R.id.meng_list);
		shows(root, R.id.shu, list, "共13个楼盘", 10, "万科森林城");
		// price rows: 不限, 价格区间, five ranges, 价格升降, 价格由高到低, 价格由低到高
		pick(popup(root, R.id.tv_popwindow3, R.id.popwindow3_listview), 5);
		list.scrollListBy(list.getHeight()); // scrolled on before the answer comes
		shows(root, R.id.shu, list, "共4个楼盘", 4, "绿地蓝海");
		// Price row 5 is the fourth range, which the tab now shows as its label, and it leaves 4
		// houses.
		assertEquals("1w-15k元", text(root, R.id.tv_popwindow3));
		// Row 8 is 价格由高到低: the same 4 houses, now highest price first.
		pick(popup(root, R.id.tv_popwindow3, R.id.popwindow3_listview), 8);
		shows(root, R.id.shu, list, "共4个楼盘", 4, "中海原山");
		// Room-kind row 7 names the tab 别墅 and keeps the price filter, leaving 2 of the 4.
		pick(popup(root, R.id.tv_popwindow2, R.id.tv_popwindow2_list), 7);
		shows(root, R.id.shu, list, "共2个楼盘", 2, "中海原山");
		assertEquals("别墅", text(root, R.id.tv_popwindow2));
		// The more panel: decoration, a tag and the mTogBtn switch are set together and applied
		// with ok.
		View more = open(root, R.id.tv_popwindow4);
		assertEquals("精装修", text(more, R.id.buyfang_zhuangxiu3));
		more.findViewById(R.id.ll_buyfang_zhuangxiu3).performClick();
		more.findViewById(R.id.ll_tags4).performClick();
		more.findViewById(R.id.mTogBtn).performClick();
		more.findViewById(R.id.ll_buyfang_ok).performClick();
		shows(root, R.id.shu, list, "共1个楼盘", 1, "中海原山");
		// The earlier panel reference is reused, relying on the popup showing the same content
		// view again with its choices still set.
		open(root, R.id.tv_popwindow4);
		more.findViewById(R.id.ll_tags9).performClick();
		more.findViewById(R.id.ll_buyfang_ok).performClick();
		// With no match the count line takes the 共有0个楼盘 form, and the house list is hidden.
		Harness.waitFor(() -> "共有0个楼盘".equals(text(root, R.id.shu)), 10000);
		assertEquals(View.GONE, root.findViewById(R.id.meng_list).getVisibility());
		open(root, R.id.tv_popwindow4);
		// 清空 clears the panel's choices, so ok goes back to the price and room-kind result of 2.
		more.findViewById(R.id.ll_buyfang_delete).performClick();
		more.findViewById(R.id.ll_buyfang_ok).performClick();
		shows(root, R.id.shu, list, "共2个楼盘", 2, "中海原山");
		pick(popup(root, R.id.tv_popwindow2, R.id.tv_popwindow2_list), 0); // 不限: the group-buy switch is off too
		// Dropping the room kind leaves only the price range, back to its 4 houses.
		shows(root, R.id.shu, list, "共4个楼盘", 4, "中海原山");
	}

	/** The buy-new screen with back; a sub-zone narrows the list, and another area without sub-zones drops that sub-zone. */
	@Test
	public void buyNewScreenFiltersByAreaAndSubZone() {
		PopWindowTest a = start(PopWindowTest.class, "city", "hf", "name", "合肥");
		// The decor view serves as root so the same helpers work on an activity as on the
		// fragment's view.
		View root = a.getWindow().getDecorView();
		ListView list = houses(root, R.id.meng_list);
		shows(root, R.id.shu, list, "共13个楼盘", 10, "万科森林城");
		View areas = open(root, R.id.tv_popwindow1);
		ListView zones = (ListView) areas.findViewById(R.id.p1_list2);
		// Area row 1 shows its sub-zones in p1_list2 and narrows the list to 4 houses.
		pick((ListView) areas.findViewById(R.id.p1_list1), 1);
		list.scrollListBy(list.getHeight()); // scrolled on before the answer comes
		shows(root, R.id.shu, list, "共4个楼盘", 4, "万科森林城");
		assertEquals(View.VISIBLE, zones.getVisibility());
		// Sub-zone row 1, 南七, narrows to 2 and gives the tab its name.
		pick(zones, 1);
		shows(root, R.id.shu, list, "共2个楼盘", 2, "南七花园");
		assertEquals("南七", text(root, R.id.tv_popwindow1));
		ListView areaList = popup(root, R.id.tv_popwindow1, R.id.p1_list1);
		// Row 0 of the area list is the whole city, 全合肥.
		assertEquals("全合肥", ((TextView) row(areaList, 0)).getText().toString());
		// Area row 3 gives 3 houses headed by 绿地蓝海, not a subset of the 南七 result.
		pick(areaList, 3);
		shows(root, R.id.shu, list, "共3个楼盘", 3, "绿地蓝海");
		assertEquals("政务区", text(root, R.id.tv_popwindow1));
		opens(a, list, 1, "31023", "hf");
		assertEquals(View.VISIBLE, a.findViewById(R.id.iv_back).getVisibility());
		a.findViewById(R.id.iv_back).performClick();
		assertTrue(a.isFinishing());
	}

	/** The tab bar's price panel lists the server's ranges; a price or room-kind choice reloads the list filtered; pull-up asks for the next page (all 13 fit in the first). */
	@Test
	public void tabBarPriceReloadsAndPullUpPages() {
		BuyNewFangActivity a = start(BuyNewFangActivity.class, "city", "hf");
		View root = a.getWindow().getDecorView();
		PullToRefreshListView ptr = a.findViewById(R.id.lv_buyselect);
		ListView list = ptr.getRefreshableView();
		// This screen's first page holds all 13 houses, so a pull-up adds nothing.
		shows(root, R.id.tv_allshu, list, "共13个楼盘", 13, "万科森林城");
		pullUp(ptr);
		// The wait is only for the refresh to end; the row count has to stay 13.
		Harness.waitFor(() -> !ptr.isRefreshing(), 10000);
		assertEquals(13, rows(list));
		ViewGroup tabs = a.findViewById(R.id.expandtab_view);
		// Tab child 1 is the price tab, still under its default label.
		assertEquals("价格", ((TextView) tabs.getChildAt(1)).getText().toString());
		tabs.getChildAt(1).performClick();
		ListView prices = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.listView);
		// The price panel fills from a reply, so the wait is for its 5 rows to be laid out.
		Harness.waitFor(() -> prices.getChildCount() == 5, 5000);
		assertEquals("6000-8000元", ((TextView) row(prices, 1)).getText().toString());
		row(prices, 1).performClick();
		// The 6000-8000元 range gives 3 houses; the tab takes the range's text and the popup
		// closes.
		shows(root, R.id.tv_allshu, list, "共3个楼盘", 3, "万科森林城");
		assertEquals("6000-8000元", ((TextView) tabs.getChildAt(1)).getText().toString());
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		tabs.getChildAt(0).performClick();
		View areas = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		ListView zones = (ListView) areas.findViewById(R.id.listView2);
		// Area row 0 fills listView2 with its sub-zones, where row 1 is 南七.
		row((ListView) areas.findViewById(R.id.listView), 0).performClick();
		assertEquals("南七", ((TextView) row(zones, 1)).getText().toString());
		row(zones, 1).performClick();
		assertEquals("南七", ((TextView) tabs.getChildAt(0)).getText().toString());
		// The detail check uses row 2 of whatever list is on screen at that moment.
		opens(a, list, 2, "31038", "hf");
		tabs.getChildAt(2).performClick();
		ListView kinds = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.listView);
		row(kinds, 5).performClick(); // 跃层
		// 跃层 together with the price range still set leaves 1 house.
		shows(root, R.id.tv_allshu, list, "共1个楼盘", 1, "保利西山林语");
		tabs.getChildAt(1).performClick();
		row(prices, 4).performClick(); // 15000元以上: its one house has no 跃层
		// An empty result still shows the count line, as 共0个楼盘, with no rows.
		Harness.waitFor(() -> "共0个楼盘".equals(text(root, R.id.tv_allshu)) && rows(list) == 0, 10000);
	}

	/** Each pull-up adds the next page below the rows already shown; past the last page the list stays and the refresh ends. */
	@Test
	public void changedListPagesInTurn() {
		BuyFangChangedActivity a = start(BuyFangChangedActivity.class);
		PullToRefreshListView ptr = a.findViewById(R.id.lv_buyfangselect);
		ListView list = ptr.getRefreshableView();
		// rows() leaves out the header, while row() takes raw positions, so position 1 below is
		// the first house.
		Harness.waitFor(() -> rows(list) == 10, 10000);
		assertEquals("万科森林城", text(row(list, 1), R.id.tv_housename));
		pullUp(ptr);
		Harness.waitFor(() -> rows(list) == 13 && !ptr.isRefreshing(), 10000);
		assertEquals("万科森林城", text(row(list, 1), R.id.tv_housename));
		// Position 11 is the 11th of 13 houses, from the second page, below the first ten.
		assertEquals("中海原山", text(row(list, 11), R.id.tv_housename));
		pullUp(ptr);
		Harness.waitFor(() -> !ptr.isRefreshing(), 10000);
		// The next page has nothing, so the 13 rows stay.
		assertEquals(13, rows(list));
	}

	/** The tag screen lists only the city's houses with that tag, under the tag as title; a tap opens the detail. */
	@Test
	public void tagScreenListsTaggedHouses() {
		TeSeActivity a = start(TeSeActivity.class, "city", "hf", "id", "9", "contents", "现房");
		ListView list = a.findViewById(R.id.lv_tese_list);
		// getChildCount of 3 means all three rows are laid out, not only counted.
		Harness.waitFor(() -> list.getCount() == 3 && list.getChildCount() == 3, 10000);
		assertEquals("现房", text(a, R.id.tv_tese_title));
		assertEquals("绿地蓝海", text(row(list, 0), R.id.tv_housename));
		// This plain ListView has no header, so index 2 is the third house.
		opens(a, list, 2, "31041", "hf");
	}

	/** The popular list shows the city's houses most popular first; a tap opens the house in that city. */
	@Test
	public void popularListOpensDetailInItsCity() {
		RenqilFangActivity a = start(RenqilFangActivity.class, "city", "wh");
		ListView list = a.findViewById(R.id.lv_find_renqi);
		Harness.waitFor(() -> list.getCount() == 3 && list.getChildCount() == 3, 10000);
		String[] names = new String[3];
		for (int i = 0; i < 3; i++) names[i] = text(row(list, i), R.id.tv_housename);
		// The fixed order checks the most-popular-first sorting.
		assertEquals(Arrays.asList("芜湖恒大华府", "镜湖新城", "鸠江花园"), Arrays.asList(names));
		// The city extra must be wh, the screen's own city.
		opens(a, list, 0, "42003", "wh");
	}

	/** A gentle move does nothing; a shake shows one group-buy house of the city as a card; a tap opens its detail. */
	@Test
	public void shakeShowsGroupBuyCard() {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// An accelerometer is added before the activity starts, so its registration for that
		// sensor finds one.
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		YaoYiyaoActivity a = start(YaoYiyaoActivity.class, "city", "hf");
		View card = a.findViewById(R.id.ll_show);
		// (1, 2, 9.8) is little more than gravity, a gentle move that leaves textView1 showing.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 1f, 2f, 9.8f })
				.setTimestamp(2000000000L).build());
		assertEquals(View.VISIBLE, a.findViewById(R.id.textView1).getVisibility());
		// (18, 12, 9.8) has length about 23.75, far above gravity's 9.8, and its timestamp is a
		// full second after the gentle reading's.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 18f, 12f, 9.8f })
				.setTimestamp(3000000000L).build());
		Harness.waitFor(() -> card.getVisibility() == View.VISIBLE, 10000);
		assertEquals(View.GONE, a.findViewById(R.id.textView1).getVisibility());
		String name = text(a, R.id.tv_housename);
		// Any one of the city's five group-buy houses may come up, so the shown name is matched
		// against all of them to find the houseid the card must open.
		String[][] groupBuys = { { "万科森林城", "31001" }, { "滨湖世纪城", "31005" }, { "融创城", "31015" }, { "滨湖春晓花园", "31020" },
				{ "中海原山", "31034" } };
		String houseid = null;
		for (String[] g : groupBuys) if (g[0].equals(name)) houseid = g[1];
		assertTrue(name, houseid != null);
		card.performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(XinFangPager.class.getName(), next.getComponent().getClassName());
		assertEquals(houseid, next.getStringExtra("houseid"));
		assertEquals("hf", next.getStringExtra("city"));
	}
}
