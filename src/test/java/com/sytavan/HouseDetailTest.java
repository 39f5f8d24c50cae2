/*
 * Drives the house detail screen, and the screens it links to, against the replacement server. The
 * tests check what each screen shows and which screen and extras each tap starts. Every test
 * starts the server in its @Before, then either opens XinFangPager through detail() or starts a
 * linked screen directly. tap(), pull() and pullUpAtEnd() act as a finger would, started() takes
 * the next started intent that Robolectric recorded and checks it, and Harness.waitFor() pumps the
 * looper until the server's answers are shown. Because started() consumes intents in order, each
 * tap's intent must be checked before the next tap.
 */
package com.sytavan;

import static com.sytavan.Harness.start;
import static com.sytavan.Harness.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sytavan.Photoes.PhotoesAActivity;
import com.sytavan.Photoes.PhotoesShowActivity;
import com.sytavan.fragment.JisuanqiActivity;
import com.sytavan.view.HorizontalListView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The house detail page, its sales news, related houses and map, on the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class HouseDetailTest {

	@Before
	public void server() {
		// Runs before every test, but only the first call in the JVM starts the server.
		Harness.start();
	}

	/** The detail page of houseid in hf once the house, its related houses and its floor-plan groups are in. */
	static XinFangPager detail(String houseid) {
		XinFangPager a = start(XinFangPager.class, "houseid", houseid, "city", "hf");
		ListView lv = a.findViewById(R.id.lv);
		// Ready means three separate loads have landed: ll_center is visible, lv has rows and
		// mResult is set. Waiting on only one of them would let the assertions race the others.
		Harness.waitFor(() -> a.findViewById(R.id.ll_center).getVisibility() == View.VISIBLE && lv.getChildCount() > 0
				&& a.mResult != null, 10000);
		return a;
	}

	/** Taps the view showing this text, or its nearest clickable parent (the rows wired with android:onClick). */
	static void tap(View root, String label) {
		ArrayList<View> found = new ArrayList<View>();
		// FIND_VIEWS_WITH_TEXT matches views whose text contains label, ignoring case, and the
		// first match in tree order is the one tapped.
		root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		assertFalse(label, found.isEmpty());
		tap(found.get(0));
	}

	static void tap(View v) {
		while (!v.isClickable()) v = (View) v.getParent();
		v.performClick();
	}

	/** A finger pulls the view down (or up) by 400 px and lets go. */
	static void pull(View v, boolean up) {
		long t = SystemClock.uptimeMillis();
		// A pull down starts at y 10 and moves +40 px per step, and a pull up starts at y 400 and
		// moves -40 px, so ten steps cover 400 px and a pull up ends at y 0.
		float x = v.getWidth() / 2f, y = up ? 400 : 10, dy = up ? -40 : 40;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Moves are 20 ms apart, and the up event at t + 220 comes 20 ms after the last move at t
		// + 200.
		for (int k = 1; k <= 10; k++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * k, MotionEvent.ACTION_MOVE, x, y + dy * k, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, y + dy * 10, 0));
	}

	/** The next started screen is c, with these extras. */
	static Intent started(Activity a, Class<?> c, String... extras) {
		// getNextStartedActivity removes the intent it returns, so successive calls check
		// successive starts.
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(c.getName(), next.getComponent().getClassName());
		// The extra's name is used as the assertion message, so a mismatch says which extra
		// differed. Only string extras are compared.
		for (int k = 0; k < extras.length; k += 2) assertEquals(extras[k], extras[k + 1], next.getStringExtra(extras[k]));
		return next;
	}

	/** The server's house, news, tags, floor plans, photos and related houses; a pull down loads it again. */
	@Test
	public void showsTheHouse() {
		XinFangPager a = detail("31020");
		int[] ids = { R.id.tv_title, R.id.tv_junjia, R.id.tv_youhui, R.id.tv_kaipan, R.id.tv_position, R.id.tv_who, R.id.tv_bili_zhi,
				R.id.tv_start, R.id.tv_start_contents, R.id.tv_anpai, R.id.tv_kftdetail, R.id.xinfang_tv_countvp, R.id.tv_zaishou, R.id.tv_shuangwei,
				R.id.tv_taiyangtai, R.id.tv_studyfang, R.id.tv_pinpaikaifashang };
		String[] shown = { "滨湖春晓花园", "均价10800元/平", "一次性付款97折", "2026年12月28日开盘，推出3号楼", "包河区徽州大道与南京路交口",
				"合肥春晓置业有限公司", "2100", "3号楼12月28日开盘", "滨湖春晓花园3号楼将于12月28日开盘。", "团购享98折", "滨湖看房团（12月19日）", "1/4", "在售", "双卫", "大阳台", "书房",
				"品牌开发商" };
		// ids and shown are parallel arrays in which index k pairs a view with its expected text,
		// so the two arrays must change together.
		for (int k = 0; k < ids.length; k++) assertEquals(shown[k], text(a, ids[k]));
		HorizontalListView plans = a.findViewById(R.id.list_xinfang_huxing);
		// The horizontal floor-plan list holds 4 plans, and its first child is plan A.
		assertEquals(4, plans.getAdapter().getCount());
		assertEquals("A户型", text(plans.getChildAt(0), R.id.tv_horrilist_name));
		assertEquals("89平米  2室2厅1卫", text(plans.getChildAt(0), R.id.tv_horrilist_larger));
		ListView lv = a.findViewById(R.id.lv);
		assertEquals(5, lv.getAdapter().getCount());
		((TextView) a.findViewById(R.id.tv_title)).setText("");
		pull(a.findViewById(R.id.pr_scrollview), false);
		Harness.waitFor(() -> "滨湖春晓花园".equals(text(a, R.id.tv_title)), 10000);
	}

	/** A house without sales news shows 暂无 there. */
	@Test
	public void houseWithoutNews() {
		// Waits on the title alone rather than on detail()'s three conditions.
		XinFangPager a = start(XinFangPager.class, "houseid", "42002", "city", "wh");
		Harness.waitFor(() -> "鸠江花园".equals(text(a, R.id.tv_title)), 10000);
		assertEquals("暂无", text(a, R.id.tv_start));
	}

	/** The call dialog dials the 400 line with the extension; a house without one only says so. */
	@Test
	public void callsTheSalesLine() {
		XinFangPager a = detail("31020");
		a.findViewById(R.id.iv_buynewhouse_tel_btn).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog title is the sales number with the extension after a comma, and the same text
		// becomes the tel: URI.
		assertEquals("400-000-0000,8020", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idles the main looper so that any work the button click posted runs before the started
		// intent is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent call = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:400-000-0000,8020", call.getDataString());

		// House 31012 shows only a sales office number, and its big call button shows a toast and
		// starts nothing.
		XinFangPager none = detail("31012");
		assertEquals("售楼处电话：0551-62001012", text(none, R.id.tel_phone));
		none.findViewById(R.id.iv_buynewhouse_tel_bigbtn).performClick();
		assertEquals("非常抱歉，暂无联系方式", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(none).getNextStartedActivity());
	}

	/** The news list pages on pull-up, stops after the last, and a tap shows the item. */
	@Test
	public void salesNewsPageAndOpen() {
		SellStateActivity s = start(SellStateActivity.class, "city", "hf", "houseid", "31020");
		PullToRefreshListView list = s.findViewById(R.id.pr_list);
		ListView lv = list.getRefreshableView();
		// The first page fills 10 rows, and rows() leaves out the header and footer views.
		Harness.waitFor(() -> rows(lv) == 10, 10000);
		pullUpAtEnd(list);
		// The second page adds 2 rows, for 12 in all.
		Harness.waitFor(() -> rows(lv) == 12 && !list.isRefreshing(), 10000);
		pullUpAtEnd(list);
		// A further pull up after the last page must stop refreshing without adding rows, which
		// the count below checks.
		Harness.waitFor(() -> !list.isRefreshing(), 10000);
		assertEquals(12, rows(lv));
		// After setSelection(1), the first visible child is the row at position 1, so
		// getChildAt(0) below is that row.
		lv.setSelection(1);
		Harness.waitFor(() -> lv.getFirstVisiblePosition() == 1, 5000);
		View row = lv.getChildAt(0);
		assertEquals("3号楼12月28日开盘", text(row, R.id.tv_titiles));
		assertEquals("2026-12-14", text(row, R.id.tv_time));
		lv.performItemClick(row, 1, 0);
		Intent next = started(s, SellInforContentActivity.class, "title", "3号楼12月28日开盘", "dateline", "2026-12-14");
		// The content screen is built from the intent the tap recorded, so it reads exactly the
		// extras the list sent.
		SellInforContentActivity c = Robolectric.buildActivity(SellInforContentActivity.class, next).setup().get();
		assertEquals("3号楼12月28日开盘", text(c, R.id.tv_xiao_title));
		assertEquals("2026-12-14", text(c, R.id.tv_data));
		// The WebView body is read from the last loadDataWithBaseURL call. It is the news text
		// with two full-width spaces in front.
		assertEquals("　　滨湖春晓花园3号楼将于12月28日开盘。",
				shadowOf((WebView) c.findViewById(R.id.tv_content)).getLastLoadDataWithBaseURL().data);
	}

	static int rows(ListView lv) {
		// Returns 0 while no adapter is set, so a wait can begin before the first load. Otherwise
		// header and footer views are subtracted from getCount().
		return lv.getAdapter() == null ? 0 : lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	/** Scrolls the list to its last row (the footer can't be selected) and pulls up there. */
	static void pullUpAtEnd(PullToRefreshListView list) {
		ListView lv = list.getRefreshableView();
		// The last data row is the highest index that comes before the footers.
		int last = lv.getCount() - 1 - lv.getFooterViewsCount();
		lv.setSelection(last);
		// Waits until layout has reached that row, so that the pull happens at the end of the
		// list.
		Harness.waitFor(() -> lv.getLastVisiblePosition() >= last, 5000);
		pull(list, true);
		// The pull must already have put the list into its refreshing state; otherwise the wait
		// for new rows would only time out.
		assertTrue(list.isRefreshing());
	}

	/** The houses others looked at, each opening its own detail. */
	@Test
	public void relatedHousesOpenTheirDetail() {
		PatnerSeeActivity p = start(PatnerSeeActivity.class, "city", "hf", "houseid", "31020");
		ListView lv = p.findViewById(R.id.p_lv);
		Harness.waitFor(() -> lv.getChildCount() > 0, 10000);
		assertEquals(12, lv.getAdapter().getCount());
		String name = text(lv.getChildAt(0), R.id.tv_housename);
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		// started() checks only the city among the extras, so the test confirms the right house by
		// waiting for the opened page's title to match the tapped row's name.
		XinFangPager d = Robolectric.buildActivity(XinFangPager.class, started(p, XinFangPager.class, "city", "hf")).setup().get();
		Harness.waitFor(() -> name.equals(text(d, R.id.tv_title)), 10000);
	}

	/** The map marks the house. */
	@Test
	public void mapMarksTheHouse() {
		// Coordinates are passed as strings. map_x becomes the marker's longitude and map_y its
		// latitude.
		XinFangMapActivity m = start(XinFangMapActivity.class, "map_x", "117.293", "map_y", "31.745");
		// The first overlay on the map is taken as the house marker, and the cast fails if it is
		// something else.
		Marker marker = (Marker) ((MapView) m.findViewById(R.id.bmapView)).getMap().getOverlays().get(0);
		assertEquals(31.745, marker.getPosition().latitude, 1e-9);
		assertEquals(117.293, marker.getPosition().longitude, 1e-9);
	}

	/** Each button of the detail page opens its screen with the extras that screen reads. */
	@Test
	public void buttonsOpenTheirScreens() {
		XinFangPager a = detail("31020");
		View root = a.getWindow().getDecorView();
		// One array of house extras feeds several started() checks, because those screens read the
		// same extras.
		String[] house = { "houseid", "31020", "city", "hf" };
		String[] discount = { "discount3", "团购享98折", "housename2", "滨湖春晓花园", "city", "hf", "eftId", "5020" };
		String[] map = { "map_x", "117.293", "map_y", "31.745" };
		tap(root, "相册");
		Intent photos = started(a, PhotoesAActivity.class, house);
		// The album gets two parallel lists, photo type ids and type names, in the same order.
		assertEquals(Arrays.asList("1", "2", "3", "4"), photos.getStringArrayListExtra("typeid"));
		assertEquals(Arrays.asList("效果图", "实景图", "样板间", "交通图"), photos.getStringArrayListExtra("type"));
		tap(root, "楼盘动态");
		started(a, SellStateActivity.class, house);
		tap(root, "3号楼12月28日开盘");
		started(a, SellInforContentActivity.class, "title", "3号楼12月28日开盘", "dateline", "2026-12-14", "content",
				"滨湖春晓花园3号楼将于12月28日开盘。");
		HorizontalListView plans = a.findViewById(R.id.list_xinfang_huxing);
		// Tapping the third plan, index 2, must start the plan screen with typeid 3, typename C
		// and position 1.
		plans.performItemClick(plans.getChildAt(2), 2, 2);
		started(a, HouseStyleChilderActivity.class, "houseid", "31020", "city", "hf", "typeid", "3", "typename", "C", "url",
				"2003", "size", "1", "position", "1");
		// Both the all-plans link and the main-plan heading lead to the same screen with the same
		// extras.
		tap(root, "全部户型 >");
		started(a, AllHouseStyleActivity.class, house);
		tap(root, "主力户型");
		started(a, AllHouseStyleActivity.class, house);
		tap(root, "书房");
		started(a, TeSeActivity.class, "id", "4", "city", "hf", "contents", "书房");
		a.findViewById(R.id.iv_map_search).performClick();
		started(a, XinFangMapActivity.class, map);
		tap(root, "查看地图 >");
		started(a, XinFangMapActivity.class, map);
		tap(root, "房贷计算器 >");
		started(a, JisuanqiActivity.class);
		tap(root, "立即报名");
		started(a, GetDiscountActivity.class, discount);
		a.findViewById(R.id.iv_buynewhouse_tuan_bigbtn).performClick();
		started(a, GetDiscountActivity.class, discount);
		tap(root, "我要报名");
		started(a, BaomingActivity.class, "title", "滨湖春晓花园", "kftid", "1201", "city", "hf");
		tap(root, "楼友们一起来看");
		started(a, PatnerSeeActivity.class, house);
		ListView lv = a.findViewById(R.id.lv);
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		started(a, XinFangPager.class, "city", "hf");
		android.support.v4.view.ViewPager pager = a.findViewById(R.id.vp_xinfang_photoes);
		// Tapping the photo pager's current image opens the viewer, which must receive the same
		// type ids the album got.
		tap(pager.findViewById(R.id.iv_vp));
		Intent show = started(a, PhotoesShowActivity.class, house);
		assertEquals(photos.getStringArrayListExtra("typeid"), show.getStringArrayListExtra("typeid"));
	}
}
