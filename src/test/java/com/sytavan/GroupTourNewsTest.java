/*
 * Robolectric tests for the group-buy list, the viewing tours (tour list, current tour, a tour's
 * houses, tour map, sign-up form and explanation page), and the news tabs with their article page.
 * Each test builds a screen through Harness.start with extra key-value pairs, waits for its lists
 * to fill asynchronously, then checks row texts and the Intent of the next screen it starts.
 * next() and signUpStarted() consume started intents one at a time. withText() and tap() find
 * views by their visible text, which avoids needing view ids.
 */
package com.sytavan;

import static com.sytavan.Harness.start;
import static com.sytavan.Harness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.sytavan.Cont.HouseidItem;
import com.sytavan.fragment.NewsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** Group buys, viewing tours, tour sign-up and news on the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class GroupTourNewsTest {

	/**
	 * Runs before every test, so each one starts from a fresh Harness.start().
	 */
	@Before
	public void server() {
		Harness.start();
	}

	/** The next screen started from a; it must be screen. */
	private static Intent next(Activity a, Class<?> screen) {
		// getNextStartedActivity removes the intent from the shadow's queue, so consecutive calls
		// check consecutive screens; if none was started the null intent fails the test.
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(screen.getName(), i.getComponent().getClassName());
		return i;
	}

	/** The next screen started from a is the tour sign-up for tour kftid of hf. */
	private static void signUpStarted(Activity a, String kftid, String title) {
		Intent i = next(a, BaomingActivity.class);
		assertEquals(title, i.getStringExtra("title"));
		assertEquals("hf", i.getStringExtra("city"));
		assertEquals(kftid, i.getStringExtra("kftid"));
	}

	/** Taps 呼叫 in the call dialog; the dialer gets the hotline. */
	private static void callHotline(Activity a) {
		// The dialog opened by the preceding tap; its title is the hotline text that is dialed
		// later.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("400-000-0000,0", shadowOf(d).getTitle().toString());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets work posted by the button's handler run before the started call intent is read.
		ShadowLooper.idleMainLooper();
		Intent call = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The dial URI is tel: plus the same text as the dialog title.
		assertEquals("tel:400-000-0000,0", call.getDataString());
	}

	/**
	 * Depth-first search of the view tree; returns the first TextView, buttons included, whose
	 * text matches exactly, or null if none does.
	 */
	private static View withText(View v, String s) {
		if (v instanceof TextView && s.equals(((TextView) v).getText().toString())) return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = withText(((ViewGroup) v).getChildAt(i), s);
				if (found != null) return found;
			}
		return null;
	}

	private static void tap(Activity a, String label) {
		// Throws if no view carries the label, which fails the test.
		withText(a.getWindow().getDecorView(), label).performClick();
	}

	/** The city's group buys with discount, price, days left and sign-ups; a tap opens the detail; none → notice. */
	@Test
	public void groupBuysOfTheCity() {
		GroupBuyingActivity a = start(GroupBuyingActivity.class, "city", "hf");
		ListView list = a.findViewById(R.id.lv_buygroupfang);
		// getChildCount counts laid-out row views, so this waits until five rows are on screen.
		Harness.waitFor(() -> list.getChildCount() == 5, 10000);
		View row = list.getChildAt(1);
		assertEquals("滨湖世纪城", text(row, R.id.tv_housename));
		assertEquals("团购优惠1万元", text(row, R.id.tv_discount));
		assertEquals("9800元/平", text(row, R.id.tv_price));
		// The days left are computed from the current day, so the expected text changes from day
		// to day.
		assertEquals("剩余" + ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.of(2027, 1, 31)) + "天", text(row, R.id.tv_time));
		// At least three digits, so the exact number of sign-ups is not fixed.
		assertTrue(text(row, R.id.tv_agree).matches("\\d{3,}人报名"));
		assertEquals(View.VISIBLE, row.findViewById(R.id.iv_kan).getVisibility());
		// The mark shows only on rows that have it; row 0 must hide it.
		assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.iv_kan).getVisibility());
		list.performItemClick(row, 1, 1);
		Intent detail = next(a, XinFangPager.class);
		assertEquals("31005", detail.getStringExtra("houseid"));
		assertEquals("hf", detail.getStringExtra("city"));
		assertTrue(detail.getStringExtra("coverurl").startsWith("http://"));

		GroupBuyingActivity none = start(GroupBuyingActivity.class, "city", "bj");
		// City bj has no group buys: the notice appears and the list is hidden.
		Harness.waitFor(() -> none.findViewById(R.id.tv_ehouse_xian).getVisibility() == View.VISIBLE, 10000);
		assertEquals(View.GONE, none.findViewById(R.id.lv_buygroupfang).getVisibility());
	}

	/** The city's tours with route, meeting place and houses (a reused row shows only its own group mark); map, houses, sign-up and call reach their screens; a tour without houses yet is listed. */
	@Test
	public void toursOfTheCity() {
		KftHouseActivity a = start(KftHouseActivity.class, "city", "hf");
		ListView tours = a.findViewById(R.id.kft_item);
		Harness.waitFor(() -> tours.getChildCount() == 2, 10000);
		View row = tours.getChildAt(0);
		assertEquals("滨湖看房团（12月19日）", text(row, R.id.tv_zhuti));
		assertEquals("免费专车接送,专业置业顾问陪同,看房团专享优惠", text(row, R.id.tv_xianlu_content));
		assertEquals("12月19日9:00 政务区潜山路与习友路交口集合", text(row, R.id.tv_time));
		ListView houses = row.findViewById(R.id.lv_list);
		assertEquals(3, houses.getChildCount());
		assertEquals("滨湖春晓花园", text(houses.getChildAt(0), R.id.tv_fang));
		assertEquals("10800元/平", text(houses.getChildAt(0), R.id.tv_price));
		assertEquals(View.VISIBLE, houses.getChildAt(0).findViewById(R.id.iv_tuan1).getVisibility());
		ListView other = tours.getChildAt(1).findViewById(R.id.lv_list); // 绿地蓝海: no group buy
		// A row built by the first tour's adapter is passed as the recycled view for a house
		// without a group buy, so the adapter must hide iv_tuan1 again rather than keep the old
		// VISIBLE.
		View reused = other.getAdapter().getView(0, houses.getAdapter().getView(0, null, houses), other);
		assertEquals(View.GONE, reused.findViewById(R.id.iv_tuan1).getVisibility());

		row.findViewById(R.id.iv_log_map).performClick();
		Intent map = next(a, LookFangMapActivity.class);
		assertEquals("1201", map.getStringExtra("kftid"));
		// The tour's three houses travel to the map as a serialized list under "new".
		assertEquals(3, ((List<?>) map.getSerializableExtra("new")).size());
		houses.performItemClick(houses.getChildAt(1), 1, 1);
		Intent list = next(a, LookListActivity.class);
		assertEquals("1201", list.getStringExtra("kftid"));
		assertEquals("hf", list.getStringExtra("city"));
		row.findViewById(R.id.iv_baoming).performClick();
		signUpStarted(a, "1201", "滨湖看房团（12月19日）");
		row.findViewById(R.id.iv_telask).performClick();
		callHotline(a);
		ListView none = start(KftHouseActivity.class, "city", "hn").findViewById(R.id.kft_item);
		// City hn's tour has no houses yet, but it is still listed as one row.
		Harness.waitFor(() -> none.getChildCount() == 1, 10000);
	}

	/** The city's current tour with its houses; map (with the houses, their ids and covers), house list, sign-up and call; a tour without houses yet. */
	@Test
	public void currentTour() {
		LookHouseActivity a = start(LookHouseActivity.class, "city", "hf");
		ListView houses = a.findViewById(R.id.lv_list);
		Harness.waitFor(() -> houses.getChildCount() == 3, 10000);
		assertEquals("政务区现房看房团（12月26日）", text(a, R.id.tv_zhuti));
		assertEquals("现房实景,专车接送", text(a, R.id.tv_xianlu_content));
		assertEquals("12月26日9:30 天鹅湖万达广场北门集合", text(a, R.id.tv_time));
		assertEquals("绿地蓝海", text(houses.getChildAt(0), R.id.tv_fang));
		tap(a, "地图");
		Intent map = next(a, LookFangMapActivity.class);
		assertEquals("1202", map.getStringExtra("kftid"));
		assertEquals(3, ((List<?>) map.getSerializableExtra("new")).size());
		HouseidItem first = (HouseidItem) ((List<?>) map.getSerializableExtra("new")).get(0);
		assertEquals("31008", first.getHouseid());
		assertTrue(first.getCoverurl().startsWith("http://"));
		houses.performItemClick(houses.getChildAt(2), 2, 2);
		assertEquals("1202", next(a, LookListActivity.class).getStringExtra("kftid"));
		tap(a, "报名");
		signUpStarted(a, "1202", "政务区现房看房团（12月26日）");
		tap(a, "电话咨询");
		callHotline(a);
		LookHouseActivity none = start(LookHouseActivity.class, "city", "hn");
		Harness.waitFor(() -> "淮南看房团（筹备中）".equals(text(none, R.id.tv_zhuti)), 10000);
	}

	private static Object cover(ListView list, int row) {
		// The loaded cover bitmap of a row, returned as Object so it can go into a set.
		return ((BitmapDrawable) ((ImageView) list.getChildAt(row).findViewById(R.id.iv_log)).getDrawable()).getBitmap();
	}

	/** The tour's houses with price, tags (a reused row only its own) and each its own cover; a tap opens the detail; 了解 and 报名 open theirs. */
	@Test
	public void tourHouses() {
		LookListActivity a = start(LookListActivity.class, "kftid", "1201", "city", "hf", "title", "滨湖看房团");
		ListView list = a.findViewById(R.id.lv_looklist);
		Harness.waitFor(() -> list.getChildCount() == 3, 10000);
		assertEquals("滨湖看房团", text(a, R.id.tv_title));
		View row = list.getChildAt(2);
		assertEquals("融创城", text(row, R.id.tv_housename));
		assertEquals("8600元/平", text(row, R.id.tv_price));
		assertEquals("在售", text(row, R.id.tv_kind));
		LookListActivity wh = start(LookListActivity.class, "kftid", "2201", "city", "wh", "title", "江城看房直通车");
		ListView two = wh.findViewById(R.id.lv_looklist);
		Harness.waitFor(() -> two.getChildCount() == 2, 10000);
		// Row 0 of the hf list shows three tags; reusing it for a house with two must hide the
		// third, tv_how.
		View reused = two.getAdapter().getView(0, list.getAdapter().getView(0, null, list), two); // 滨湖春晓花园's three tags, then 镜湖新城's two
		assertEquals(View.GONE, reused.findViewById(R.id.tv_how).getVisibility());
		// Three distinct bitmaps show that each row received its own cover and not one shared or
		// stale image.
		Harness.waitFor(() -> new HashSet<Object>(Arrays.asList(cover(list, 0), cover(list, 1), cover(list, 2))).size() == 3, 10000);
		list.performItemClick(row, 2, 2);
		Intent detail = next(a, XinFangPager.class);
		assertEquals("31015", detail.getStringExtra("houseid"));
		assertEquals("hf", detail.getStringExtra("city"));
		a.findViewById(R.id.ll_kanfang_kown).performClick();
		next(a, LookFangKownActivity.class);
		a.findViewById(R.id.ll_lijibaoming).performClick();
		signUpStarted(a, "1201", "滨湖看房团");
	}

	/** The tour map has one marker per house at its place; list and sign-up reach their screens. */
	@Test
	public void tourMap() {
		KftHouseActivity tours = start(KftHouseActivity.class, "city", "hf");
		ListView list = tours.findViewById(R.id.kft_item);
		Harness.waitFor(() -> list.getChildCount() == 2, 10000);
		list.getChildAt(1).findViewById(R.id.iv_log_map).performClick();
		Intent i = shadowOf(tours).getNextStartedActivity();
		// getNextStartedActivity only records the intent, so the map screen is built from it here.
		LookFangMapActivity a = Robolectric.buildActivity(LookFangMapActivity.class, i).setup().get();
		assertEquals("政务区现房看房团（12月26日）", text(a, R.id.tv_look_title));
		List<Marker> markers = new ArrayList<Marker>();
		for (Overlay o : ((MapView) a.findViewById(R.id.bmapView)).getMap().getOverlays())
			if (o instanceof Marker) markers.add((Marker) o);
		@SuppressWarnings("unchecked")
		List<HouseidItem> houses = (List<HouseidItem>) i.getSerializableExtra("new");
		assertEquals(3, markers.size());
		for (int k = 0; k < 3; k++) {
			// Markers are in the same order as the houses; map_y is the latitude and map_x the
			// longitude.
			assertEquals(Double.parseDouble(houses.get(k).getMap_y()), markers.get(k).getPosition().latitude, 1e-9);
			assertEquals(Double.parseDouble(houses.get(k).getMap_x()), markers.get(k).getPosition().longitude, 1e-9);
		}
		tap(a, "楼盘列表");
		assertEquals("1202", next(a, LookListActivity.class).getStringExtra("kftid"));
		tap(a, "我要报名");
		signUpStarted(a, "1202", "政务区现房看房团（12月26日）");
	}

	/** Empty field and bad mobile → their toasts; a sign-up → 报名成功, the same again → 已报名. */
	@Test
	public void tourSignUp() {
		BaomingActivity a = start(BaomingActivity.class, "title", "滨湖看房团", "city", "hf", "kftid", "1201");
		assertEquals("滨湖看房团", text(a, R.id.tv_loupanname));
		View button = a.findViewById(R.id.baoming);
		// All fields are still empty, so only the fill-in toast appears.
		button.performClick();
		assertEquals("请正确将信息填写完全", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.et_name)).setText("张三");
		((EditText) a.findViewById(R.id.et_tel)).setText("15400001201");
		button.performClick();
		assertEquals("请先填写正确的手机号码", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.et_tel)).setText(" 13900001201 ");
		button.performClick();
		Harness.waitFor(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
		// A second identical submission is answered with 已报名 instead of a new sign-up.
		button.performClick();
		Harness.waitFor(() -> "已报名".equals(ShadowToast.getTextOfLatestToast()), 10000);
	}

	/** The tour explanation page; back closes it. */
	@Test
	public void tourExplanation() {
		LookFangKownActivity a = start(LookFangKownActivity.class);
		assertTrue(withText(a.getWindow().getDecorView(), "了解看房团") != null);
		tap(a, "返回");
		assertTrue(a.isFinishing());
	}

	private static ListView news(HouseInforActivity a, int tab) {
		// FragmentPagerAdapter tags its fragments "android:switcher:" plus the pager id and the
		// page position, so this finds the fragment of a tab.
		NewsFragment f = (NewsFragment) a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPagerId + ":" + tab);
		return f.getListView();
	}

	/** Each tab shows its kind of news with date and image; scrolling loads the next page; a tap opens the article. */
	@Test
	public void newsTabs() {
		HouseInforActivity a = start(HouseInforActivity.class, "city", "hf");
		ListView important = news(a, 0);
		// All three tabs load their first page, 10, 4 and 3 items, without being shown first.
		Harness.waitFor(() -> important.getCount() == 10 && news(a, 1).getCount() == 4 && news(a, 2).getCount() == 3, 10000);
		View row = important.getChildAt(0);
		assertEquals("合肥12月楼市成交回暖", text(row, R.id.tv_title));
		assertEquals("本月新房成交环比上涨12%。", text(row, R.id.tv_contents));
		assertEquals("2026-12-14", text(row, R.id.tv_time));
		ImageView image = row.findViewById(R.id.iv_news_log);
		// The image is replaced by a downloaded bitmap; a height of 90 marks that the download
		// finished.
		Harness.waitFor(() -> image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight() == 90, 10000);

		// Flinging to the end of the list loads the next page, taking the count from 10 to 12;
		// item 11 is the last one of that page.
		important.fling(20000);
		Harness.waitFor(() -> important.getCount() == 12, 10000);
		assertEquals("上半年楼市总结", ((com.sytavan.Cont.NewsInfor) important.getAdapter().getItem(11)).getTitle());

		tap(a, "导购");
		Harness.waitFor(() -> news(a, 1).getCount() == 4, 10000);
		assertEquals("首次购房流程详解", text(news(a, 1).getChildAt(0), R.id.tv_title));
		tap(a, "楼市动态");
		Harness.waitFor(() -> news(a, 2).getCount() == 3, 10000);
		ListView dynamic = news(a, 2);
		assertEquals("滨湖春晓花园开盘在即", text(dynamic.getChildAt(0), R.id.tv_title));

		dynamic.performItemClick(dynamic.getChildAt(1), 1, 1);
		Intent article = next(a, NewsKownActivity.class);
		assertEquals("http://m.fangnews.example/hf/news/7201.no", article.getStringExtra("url"));
	}

	/** The article page loads the URL, keeps links inside and back walks its history. */
	@Test
	public void articleHistory() {
		String url = "http://m.fangnews.example/hf/news/7012.no", link = "http://m.fangnews.example/hf/news/7011.no";
		NewsKownActivity a = start(NewsKownActivity.class, "url", url);
		WebView web = a.findViewById(R.id.wv_jingzhuangfang1);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		// The shadow WebView does not record loads in its history, so entries are pushed by hand
		// to give back something to walk.
		shadowOf(web).pushEntryToHistory(url);
		// Returning true means the client loaded the link itself in the same WebView rather than
		// leaving the app.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
		assertEquals(link, shadowOf(web).getLastLoadedUrl());
		shadowOf(web).pushEntryToHistory(link);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// With two history entries the first back calls goBack; after that only one entry is left,
		// so the second back does not call it again.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(1, shadowOf(web).getGoBackInvocations());
	}
}
