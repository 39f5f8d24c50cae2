/*
 * Robolectric tests for the app start, the main screen's tabs and the home, discover and more
 * pages, run against the replacement EstateServer that Harness.start brings up before each test.
 * Every MainActivity goes through start or StartApp.launch so that it is recorded in mains, and
 * tearDown taps the city selector on each one to stop its banner thread. Screen changes are
 * checked with next, which takes the intent the tap started and asserts its target class; such
 * intents are often passed to start to open the following screen. Network state, the server's
 * version answer and the saved location are set per test, and the version is reset after each one.
 */
package com.sytavan;

import static com.sytavan.Harness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.sytavan.Cont.Uri.Constants;
import com.sytavan.ExpandView.PopWindowTest;
import com.sytavan.adapter.Main_Vppager;
import com.sytavan.fragment.AboutOurActivity;
import com.sytavan.fragment.FirstPagerFragment;
import com.sytavan.fragment.JisuanqiActivity;
import com.sytavan.fragment.RenqilFangActivity;
import com.sytavan.fragment.ShouShuoActivity;
import com.sytavan.fragment.YaoYiyaoActivity;
import com.sytavan.utils.FileUtil;
import com.sytavan.utils.SPUtils;

import estate.EstateServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The start, the main screen and its home, discover and more pages, on the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartApp.RealSleep.class)
public class MainScreenTest {

	@Before
	public void server() {
		// Runs before every test, so each test finds the replacement server up before any activity
		// loads data.
		Harness.start();
	}

	/**
	 * Static because tearDown runs after each test and must reach every MainActivity that test
	 * created, including those created by home and StartApp.launch.
	 */
	private static final List<MainActivity> mains = new ArrayList<MainActivity>();

	/**
	 * Only the city selector ends the home page's banner thread: it is tapped, so that no thread outlives the test (in
	 * a later test, without RealSleep, its sleep would return at once and flood the main looper).
	 */
	@After
	public void tearDown() {
		// Clears the version answer set by the update tests, so a later test does not get an
		// update dialog at start.
		EstateServer.setVersion(null, null);
		for (MainActivity m : mains) tap(m, R.id.container_firstfragment_selector);
		mains.clear();
	}

	private static <T extends Activity> T start(Class<T> c, Intent i) {
		// setClass changes the intent passed in, so an intent taken from next can be given here to
		// open exactly the screen it names.
		T a = Robolectric.buildActivity(c, i.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
		if (a instanceof MainActivity) mains.add((MainActivity) a);
		return a;
	}

	/** MainActivity for the intent, once its home page shows banner, ads and the guess-you-like rows. */
	private static MainActivity home(Intent i) {
		MainActivity m = start(MainActivity.class, i);
		View home = m.findViewById(R.id.pf_scro);
		// The home page loads in the background; the wait ends only when the banner area is
		// visible, the fourth ad has a title and the guess-you-like list has rows.
		Harness.waitFor(() -> home.findViewById(R.id.rl_changephotoes).getVisibility() == View.VISIBLE
				&& text(home, R.id.tv_jinzhuangfang4).length() > 0 && ((ListView) home.findViewById(R.id.love_list)).getCount() > 0, 10000);
		return m;
	}

	/** The screen a tap started: its class is checked, its intent returned. */
	private static Intent next(Activity a, Class<?> screen) {
		// Taking the intent also consumes it, so the following call sees only screens started
		// after this one.
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	private static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** Sets the active network (null: none); returns the one before. */
	private static NetworkInfo setNetwork(NetworkInfo info) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo was = cm.getActiveNetworkInfo();
		// Passing null leaves no active network, which the activities read as offline.
		shadowOf(cm).setActiveNetworkInfo(info);
		return was;
	}

	private static void back(Activity a) {
		// Calls onKeyDown directly instead of dispatching the event, so the activity's own back
		// handling is what gets tested.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** The launcher's splash opens the main screen; a tab tap or a swipe changes the page and the selected tab. */
	@Test
	public void startReachesFivePages() throws Exception {
		MainActivity m = StartApp.launch();
		mains.add(m);
		ViewPager pages = (ViewPager) m.findViewById(R.id.first_vp);
		ViewGroup tabs = (ViewGroup) m.findViewById(R.id.m_image);
		String shown = "";
		// Builds one string pairing each tab's label, the second child of the tab, with the
		// fragment class the adapter gives for that page.
		for (int i = 0; i < pages.getAdapter().getCount(); i++)
			shown += ((TextView) ((ViewGroup) tabs.getChildAt(i)).getChildAt(1)).getText() + " " + ((Main_Vppager) pages.getAdapter()).getItem(i).getClass().getSimpleName() + ", ";
		assertEquals("首页 FirstPagerFragment, 找房 FindFangFragment, 发现 FindPagerFragment, 更多 MorePagerFragment, 我的 MyPagerFragment, ", shown);
		assertTrue(tabs.getChildAt(0).isSelected());
		tabs.getChildAt(3).performClick();
		assertEquals(3, pages.getCurrentItem());
		assertTrue(tabs.getChildAt(3).isSelected());
		assertFalse(tabs.getChildAt(0).isSelected());
		pages.setCurrentItem(2); // where a swipe ends
		assertTrue(tabs.getChildAt(2).isSelected());
		assertFalse(tabs.getChildAt(3).isSelected());
	}

	/** A newer forced version at start → its dialog without cancel → 确定 downloads the file and offers it for install. */
	@Test
	public void forcedUpdateDownloads() {
		EstateServer.setVersion("5", "true");
		// Deleting any earlier download lets the length check at the end see only the file fetched
		// in this test.
		File apk = new File(FileUtil.getAppTmpSDPath(), "estate.apk");
		apk.delete();
		MainActivity m = start(MainActivity.class, new Intent());
		Harness.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("版本更新", shadowOf(d).getTitle());
		assertEquals("新版本1.1：新增看房团报名，优化楼盘列表。", shadowOf(d).getMessage());
		// A forced update offers no way out, so the negative button must not be visible.
		assertFalse(d.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility() == View.VISIBLE);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The download runs off the main thread, and the install intent is started only after it
		// completes.
		Harness.waitFor(() -> shadowOf(m).peekNextStartedActivity() != null, 10000);
		Intent install = shadowOf(m).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getPath(), install.getData().getPath());
		assertEquals(4096, apk.length());
	}

	/** More → 版本: no newer version → the toast. */
	@Test
	public void moreVersionLatest() {
		// A version answer of "1" is not newer than the app, so 版本 only shows the up-to-date
		// toast.
		EstateServer.setVersion("1", null);
		MainActivity m = start(MainActivity.class, new Intent());
		tap(m, R.id.rl_banben);
		Harness.waitFor(() -> "当前版本已是最新版本".equals(ShadowToast.getTextOfLatestToast()), 10000);
		assertEquals("v1.0", text(m.findViewById(R.id.rl_banben), R.id.tv_versionname));
	}

	/** No network at start → toast and dialog; 确定 opens the wireless settings. */
	@Test
	public void noNetworkDialog() {
		setNetwork(null);
		MainActivity m = start(MainActivity.class, new Intent());
		assertTrue(ShadowToast.showedToast("当前网络不可用"));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("当前网络不可用,去设置", shadowOf(d).getMessage());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The dialog's click handler posts its work, so the looper is run before the started
		// activity is read.
		ShadowLooper.idleMainLooper();
		assertEquals("android.settings.WIRELESS_SETTINGS", shadowOf(m).getNextStartedActivity().getAction());
	}

	/** Back once → the toast; after 2 s the next back only warns again (a second back within 2 s ends the app). */
	@Test
	public void backTwiceToExit() {
		MainActivity m = start(MainActivity.class, new Intent());
		back(m);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		// Moves the clock 2 s past the first press so the exit window lapses; clearing the toasts
		// lets the next check see only a toast from the second press.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		ShadowToast.reset();
		back(m);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		// Lets the second press's window lapse as well before the test ends.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
	}

	/** The city's banners with a dot each, moving on by themselves; a tap per type opens its screen. */
	@Test
	public void bannerPagesOpenTheirScreens() {
		MainActivity m = home(new Intent());
		View home = m.findViewById(R.id.pf_scro);
		ViewPager banner = (ViewPager) home.findViewById(R.id.first_vp);
		ViewGroup dots = (ViewGroup) home.findViewById(R.id.container_vp);
		assertEquals(4, dots.getChildCount()); // three banners, padded to four pages
		// Auto-scrolling starts wherever the pager begins, so later pages are named relative to
		// this one.
		int first = banner.getCurrentItem();
		tapPage(banner, first);
		Intent detail = next(m, XinFangPager.class);
		assertEquals("31020", detail.getStringExtra("houseid"));
		assertEquals("http://i.estate.example/img/banner/hf0-720x300.png", detail.getStringExtra("coverurl"));
		assertEquals("hf", detail.getStringExtra("city"));
		// The banner's own thread moves the page; the test shadows sleep with RealSleep, so the
		// wait of up to 6 s is real time.
		Harness.waitFor(() -> banner.getCurrentItem() == first + 1, 6000);
		// Drawables are compared through their constant state because getDrawable returns a new
		// instance on each call.
		assertEquals(m.getResources().getDrawable(R.drawable.dian_ico_select).getConstantState(), dots.getChildAt(1).getBackground().getConstantState());
		// Two pages on is the banner that opens the house-tour screen, one page on is the web-page
		// banner.
		tapPage(banner, first + 2);
		assertEquals("hf", next(m, KftHouseActivity.class).getStringExtra("city"));
		tapPage(banner, first + 1);
		assertEquals("http://www.estate.example/special/2026.html", next(m, JinZhuangFangActivity.class).getStringExtra("parm"));
	}

	/** Shows the banner page at once (no animation) and taps the image on screen. */
	private static void tapPage(ViewPager banner, int page) {
		// Without animation the pager's scroll position jumps straight to the page, so the
		// on-screen child can be found at once.
		banner.setCurrentItem(page, false);
		ShadowLooper.idleMainLooper();
		// Only the child whose left edge equals the pager's scroll offset is on screen, so exactly
		// that banner is tapped.
		for (int i = 0; i < banner.getChildCount(); i++)
			if (banner.getChildAt(i).getLeft() == banner.getScrollX()) banner.getChildAt(i).performClick();
	}

	/** The four ad cards show their titles; a tap opens the target of its type. */
	@Test
	public void adCardsOpenTheirTargets() {
		MainActivity m = home(new Intent());
		assertEquals("滨湖春晓花园 团购享98折 精装房专场 拎包入住 看房团 每周六免费看房 中海原山 科学城品质住区",
				text(m, R.id.tv_jinzhuangfang1) + " " + text(m, R.id.tv_lingbaojizhu1) + " " + text(m, R.id.tv_jinzhuangfang2) + " "
						+ text(m, R.id.tv_lingbaojizhu2) + " " + text(m, R.id.tv_jinzhuangfang3) + " " + text(m, R.id.tv_linbaojizhu3) + " "
						+ text(m, R.id.tv_jinzhuangfang4) + " " + text(m, R.id.tv_linbaojizhu4));
		tap(m, R.id.container_jingzhuangfang1);
		Intent detail = next(m, XinFangPager.class);
		assertEquals("31020", detail.getStringExtra("houseid"));
		assertEquals("hf", detail.getStringExtra("city"));
		assertEquals("http://i.estate.example/img/ad/hf0-330x200.png", detail.getStringExtra("coverurl"));
		tap(m, R.id.container_jingzhuangfang2);
		assertEquals("http://www.estate.example/special/jingzhuang.html", next(m, JinZhuangFangActivity.class).getStringExtra("parm"));
		tap(m, R.id.container_jingzhuangfang3);
		assertEquals("hf", next(m, KftHouseActivity.class).getStringExtra("city"));
	}

	/** A city with fewer than four ads shows them and leaves the other cards empty. */
	@Test
	public void fewerAdsThanCards() {
		// The "tow" extra is passed along with city code and name, as the city selector also does
		// when it returns to the main screen.
		MainActivity m = start(MainActivity.class, new Intent().putExtra("city", "hn").putExtra("name", "淮南").putExtra("tow", "2"));
		Harness.waitFor(() -> "购房指南".equals(text(m, R.id.tv_jinzhuangfang1)), 10000);
		assertEquals("", text(m, R.id.tv_jinzhuangfang2));
		// An ad card without data stays empty, and tapping it starts nothing.
		tap(m, R.id.container_jingzhuangfang2);
		assertNull(shadowOf(m).getNextStartedActivity());
	}

	/** Without a saved location the popular houses, with one the nearest first; a tap opens the detail. */
	@Test
	public void guessYouLike() {
		ListView list = (ListView) home(new Intent()).findViewById(R.id.love_list);
		assertEquals("滨湖春晓花园", text(list.getChildAt(0), R.id.tv_housename));
		// Saving longitude and latitude makes the next home page order the list by distance
		// instead of popularity.
		SPUtils.setLocate(RuntimeEnvironment.getApplication(), "x", "117.162");
		SPUtils.setLocate(RuntimeEnvironment.getApplication(), "y", "31.851");
		MainActivity m = home(new Intent());
		ListView near = (ListView) m.findViewById(R.id.love_list);
		assertEquals("保利西山林语", text(near.getChildAt(0), R.id.tv_housename));
		// Taps the first row, the nearest house, whose detail must carry that house's id.
		near.performItemClick(near.getChildAt(0), 0, 0);
		Intent detail = next(m, XinFangPager.class);
		assertEquals("31012", detail.getStringExtra("houseid"));
		assertEquals("hf", detail.getStringExtra("city"));
	}

	/** The home page's view made anew (as on a return from the back stack) lists and opens its houses again; the old view's banner thread ends. */
	@Test
	public void homeViewMadeAgain() {
		MainActivity m = home(new Intent());
		Fragment first = m.getSupportFragmentManager().getFragments().get(0);
		List<Thread> loops = new ArrayList<Thread>();
		// Collects the home page's running threads by class-name prefix before the view is remade,
		// so the wait at the end can check that they stop.
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getClass().getName().startsWith(FirstPagerFragment.class.getName())) loops.add(t);
		// Detaching and attaching the fragment destroys and rebuilds its view;
		// executePendingTransactions applies each step at once instead of leaving it posted.
		m.getSupportFragmentManager().beginTransaction().detach(first).commit();
		m.getSupportFragmentManager().executePendingTransactions();
		m.getSupportFragmentManager().beginTransaction().attach(first).commit();
		m.getSupportFragmentManager().executePendingTransactions();
		ListView love = (ListView) first.getView().findViewById(R.id.love_list);
		Harness.waitFor(() -> love.getChildCount() > 0, 10000);
		love.performItemClick(love.getChildAt(0), 0, 0);
		assertEquals("31020", next(m, XinFangPager.class).getStringExtra("houseid"));
		Harness.waitFor(() -> loops.stream().noneMatch(Thread::isAlive), 6000);
	}

	/** City selector → 芜湖 → the main screen for 芜湖; back from the selector keeps the city; 六安 shows its empty lists. */
	@Test
	public void citySwitch() {
		MainActivity m = home(new Intent());
		// Tapping the selector finishes the main screen while it opens the city list.
		tap(m, R.id.container_firstfragment_selector);
		assertTrue(m.isFinishing());
		HefeiActivity cities = start(HefeiActivity.class, next(m, HefeiActivity.class));
		tap(cities, R.id.button_wuhu);
		MainActivity wuhu = home(next(cities, MainActivity.class));
		assertEquals("芜湖", text(wuhu, R.id.tv_local));
		assertEquals("镜湖新城", text(wuhu, R.id.tv_jinzhuangfang1));
		tap(wuhu, R.id.container_firstfragment_selector);
		HefeiActivity again = start(HefeiActivity.class, next(wuhu, HefeiActivity.class));
		// back is called directly, with a null view, as its click handler would be.
		again.back(null);
		Intent back = next(again, MainActivity.class);
		// Going back from the city list must return the current city's code, name and tow
		// unchanged.
		assertEquals("wh 芜湖 2", back.getStringExtra("city") + " " + back.getStringExtra("name") + " " + back.getStringExtra("tow"));
		tap(again, R.id.button_luan); // a city the data holds areas but no houses for
		MainActivity luan = start(MainActivity.class, next(again, MainActivity.class));
		Harness.waitFor(() -> "共有0个楼盘".equals(text(luan, R.id.shu)), 10000);
		assertEquals("六安", text(luan, R.id.tv_local));
		// With no houses in the city, the map screen reports that there is nothing to show.
		tap(luan, R.id.map);
		start(FirstMapActivity.class, next(luan, FirstMapActivity.class));
		Harness.waitFor(() -> "该条件下没有可供参考的楼盘".equals(ShadowToast.getTextOfLatestToast()), 10000);
	}

	/** Each entry button opens its screen once, for the default city. */
	@Test
	public void entryButtons() {
		MainActivity m = start(MainActivity.class, new Intent());
		int[] ids = { R.id.cotainer_buynewhouse, R.id.container_groupbuying, R.id.container_houseinformation, R.id.container_lookhouse, R.id.map, R.id.rl_shoushuo };
		Class<?>[] screens = { PopWindowTest.class, GroupBuyingActivity.class, HouseInforActivity.class, KftHouseActivity.class, FirstMapActivity.class, ShouShuoActivity.class };
		for (int i = 0; i < ids.length; i++) {
			tap(m, ids[i]);
			assertEquals("hf", next(m, screens[i]).getStringExtra("city"));
			// Nothing else may have been started, so each tap opens exactly one screen.
			assertNull(shadowOf(m).getNextStartedActivity());
		}
	}

	/** After a start without network, a pull down loads the home page. */
	@Test
	public void pullDownLoadsAfterOfflineStart() {
		// The network that was active is kept so that it can be restored before the pull.
		NetworkInfo online = setNetwork(null);
		MainActivity m = start(MainActivity.class, new Intent());
		// The header is measured only after layout, and a pull shorter than its height would not
		// trigger a refresh.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the pull header gets its size
		ListView list = (ListView) m.findViewById(R.id.love_list);
		assertEquals(0, list.getCount());
		setNetwork(online);
		View pull = m.findViewById(R.id.pf_scro);
		long t = SystemClock.uptimeMillis();
		float[] ys = { 10, 40, 80, 150, 300 }; // past the header's height, then released
		for (int i = 0; i < ys.length; i++)
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, ys[i], 0));
		// Lifting at y = 300, beyond the header, releases the pull and starts the reload.
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 300, 0));
		Harness.waitFor(() -> list.getCount() > 0 && text(m, R.id.tv_jinzhuangfang1).length() > 0
				&& m.findViewById(R.id.rl_changephotoes).getVisibility() == View.VISIBLE, 10000);
	}

	/** The discover page's rows; 热门活动 → the "nothing here" page. */
	@Test
	public void discoverRows() {
		MainActivity m = start(MainActivity.class, new Intent());
		tap(m, R.id.ll_find_renqi);
		assertEquals("hf", next(m, RenqilFangActivity.class).getStringExtra("city"));
		tap(m, R.id.ll_find_yaoyiyao);
		assertEquals("hf", next(m, YaoYiyaoActivity.class).getStringExtra("city"));
		tap(m, R.id.ll_find_remenaction);
		NullFindActivity none = start(NullFindActivity.class, next(m, NullFindActivity.class));
		assertEquals(View.VISIBLE, none.findViewById(R.id.ll_content_null).getVisibility());
	}

	/** More → calculator, feedback (the chat page loads) and about (back closes it). */
	@Test
	public void moreRows() {
		MainActivity m = start(MainActivity.class, new Intent());
		tap(m, R.id.rl_more_jisuanqi);
		next(m, JisuanqiActivity.class);
		tap(m, R.id.rl_userreback);
		UserRebackActivity feedback = start(UserRebackActivity.class, next(m, UserRebackActivity.class));
		// The feedback page is a WebView that loads the fixed feedback address from Constants.
		assertEquals(Constants.userrebackUri, shadowOf((WebView) feedback.findViewById(R.id.wv_userreback)).getLastLoadedUrl());
		tap(m, R.id.rl_aboutour);
		AboutOurActivity about = start(AboutOurActivity.class, next(m, AboutOurActivity.class));
		// about's back handler, called with a null view, must finish the screen.
		about.back(null);
		assertTrue(about.isFinishing());
	}

	/** The web page loads parm; a link opens inside; back walks the history. */
	@Test
	public void webPageWalksHistory() {
		JinZhuangFangActivity a = start(JinZhuangFangActivity.class, new Intent().putExtra("parm", "http://www.estate.example/special/2026.html"));
		WebView wv = (WebView) a.findViewById(R.id.wv_jingzhuangfang1);
		// The page appends "?type=no" to the parm it was given before loading it.
		assertEquals("http://www.estate.example/special/2026.html?type=no", wv.getUrl());
		shadowOf(wv).pushEntryToHistory(wv.getUrl()); // Robolectric's WebView keeps no history of its own
		// The screen's WebViewClient loads a tapped link in the same WebView, so the link is
		// handled inside the page instead of going to a browser.
		shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "http://www.estate.example/special/b.html");
		assertEquals("http://www.estate.example/special/b.html", wv.getUrl());
		shadowOf(wv).pushEntryToHistory(wv.getUrl());
		// Back on this screen steps the WebView back through its history instead of closing the
		// screen while history remains.
		back(a);
		assertEquals("http://www.estate.example/special/2026.html?type=no", wv.getUrl());
		assertFalse(wv.canGoBack());
	}
}
