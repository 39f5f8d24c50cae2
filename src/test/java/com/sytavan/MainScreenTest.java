package com.sytavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.sytavan.Cont.Uri.Constants;
import com.sytavan.fragment.AboutOurActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A, B, C8, H2, H3: the start, the main screen and its home, discover and more pages, on the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartApp.RealSleep.class)
public class MainScreenTest {

	@Before
	public void server() {
		Harness.start();
	}

	private static <T extends Activity> T start(Class<T> c, Intent i) {
		return Robolectric.buildActivity(c, i.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
	}

	@Test
	public void sleepIsReal() {
		long t = System.currentTimeMillis(), u = SystemClock.uptimeMillis();
		SystemClock.sleep(300);
		assertTrue(System.currentTimeMillis() - t >= 300);
		System.out.println("uptime " + u + " -> " + SystemClock.uptimeMillis());
	}

	/** H3: the web page loads parm; a link opens inside; back walks the history. */
	@Test
	public void webPageWalksHistory() {
		JinZhuangFangActivity a = start(JinZhuangFangActivity.class, new Intent().putExtra("parm", "http://www.estate.example/special/2026.html"));
		WebView wv = (WebView) a.findViewById(R.id.wv_jingzhuangfang1);
		assertEquals("http://www.estate.example/special/2026.html?type=no", wv.getUrl());
		shadowOf(wv).pushEntryToHistory(wv.getUrl()); // Robolectric's WebView keeps no history of its own
		shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "http://www.estate.example/special/b.html");
		assertEquals("http://www.estate.example/special/b.html", wv.getUrl());
		shadowOf(wv).pushEntryToHistory(wv.getUrl());
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("http://www.estate.example/special/2026.html?type=no", wv.getUrl());
		assertFalse(wv.canGoBack());
	}

	/** C8 */
	@Test
	public void nullFind() {
		NullFindActivity a = start(NullFindActivity.class, new Intent());
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_content_null).getVisibility());
	}

	@Test
	public void feedbackAndAbout() {
		UserRebackActivity a = start(UserRebackActivity.class, new Intent());
		assertEquals(Constants.userrebackUri, shadowOf((WebView) a.findViewById(R.id.wv_userreback)).getLastLoadedUrl());
		AboutOurActivity b = start(AboutOurActivity.class, new Intent());
		b.back(null);
		assertTrue(b.isFinishing());
	}
}
