/*
 * Robolectric tests for the my page's entries, the login screen's links and the registration
 * request, with LandingAsy's answers checked. opens taps views one at a time and checks the screen
 * each tap started. Each screen's public back(View) is called by reflection to prove that it
 * finishes. Registration results are read from log lines tagged "注册", and LandingAsy results are
 * gathered through an OnGetLandingListener; both are polled because the requests run in the
 * background against Harness's server.
 */
package com.sytavan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.sytavan.Cont.Uri.Constants;
import com.sytavan.adapter.Main_Vppager;
import com.sytavan.fragment.MyCollecActivity;
import com.sytavan.fragment.MyLookHistoryActivity;
import com.sytavan.fragment.MyPagerFragment;
import com.sytavan.fragment.MyTuanBuyActivity;
import com.sytavan.interf.OnGetLandingListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** The my page, the login page's links and the registration. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartApp.RealSleep.class)
public class MyPagesTest {

	/** Taps each view in turn and checks that it starts its screen. */
	static void opens(Activity from, View root, int[] ids, Class<?>[] screens) {
		// ids and screens are matched by index, so both arrays must be the same length and in the
		// same order.
		for (int i = 0; i < ids.length; i++) {
			root.findViewById(ids[i]).performClick();
			// Taking the started intent also consumes it, so the next tap's check sees only its
			// own screen.
			Intent next = shadowOf(from).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
		}
	}

	/** The main screen's fifth tab 我的 shows the my page; the home banner's thread ends through the city selector. */
	@Test
	public void myPageOpensItsFourScreensAndEachGoesBack() throws Exception {
		MainActivity host = StartApp.launch();
		ViewGroup tabs = host.findViewById(R.id.m_image);
		tabs.getChildAt(4).performClick();
		ViewPager pages = host.findViewById(R.id.first_vp);
		assertEquals(4, pages.getCurrentItem());
		assertTrue(tabs.getChildAt(4).isSelected());
		Fragment page = ((Main_Vppager) pages.getAdapter()).getItem(4);
		assertTrue(page instanceof MyPagerFragment && page.getView().isShown());
		Class<?>[] screens = { MyLogActivity.class, MyLookHistoryActivity.class, MyCollecActivity.class, MyTuanBuyActivity.class };
		opens(host, page.getView(), new int[] { R.id.ll_my_log, R.id.ll_my_kanhistory, R.id.ll_my_collect, R.id.ll_my_tuanbuy }, screens);
		// Tapping the city selector stops the home page's banner thread so that it does not
		// outlive this test.
		host.findViewById(R.id.container_firstfragment_selector).performClick();
		for (Class<?> c : screens) {
			Activity screen = Robolectric.buildActivity(c.asSubclass(Activity.class)).setup().get();
			// Every one of these screens has a public back(View), called here with a null view as
			// its click handler would be.
			c.getMethod("back", View.class).invoke(screen, (View) null);
			assertTrue(c.getSimpleName(), screen.isFinishing());
		}
	}

	@Test
	public void loginLinksOpenTheirScreens() {
		MyLogActivity log = Robolectric.buildActivity(MyLogActivity.class).setup().get();
		opens(log, log.getWindow().getDecorView(), new int[] { R.id.tv_findpass, R.id.tv_firstlog, R.id.tv_nopassloading },
				new Class<?>[] { MyFindPassActivity.class, MyFirstLogActivity.class, MyNoPassActivity.class });
		Robolectric.buildActivity(MyFindPassActivity.class).setup();
		Robolectric.buildActivity(MyNoPassActivity.class).setup();
	}

	static List<String> registrations() {
		List<String> r = new ArrayList<String>();
		// Collects the messages logged under the "注册" tag, one per registration result.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("注册")) r.add(item.msg);
		return r;
	}

	@Test
	public void registrationReachesTheSignInAndComesBackOnOpenAndOnSubmit() {
		Harness.start();
		ShadowLog.clear();
		MyFirstLogActivity first = Robolectric.buildActivity(MyFirstLogActivity.class).setup().get();
		// Opening the screen sends one registration by itself; tijiao sends the second.
		Harness.waitFor(() -> registrations().size() == 1, 10000);
		first.tijiao(null);
		Harness.waitFor(() -> registrations().size() == 2, 10000);
		// Each logged result must be a LandingInf object and not null.
		for (String msg : registrations()) assertTrue(msg, msg.startsWith("result=com.sytavan.LandingInf@"));
		first.findViewById(R.id.tv_nopassloading).performClick();
		assertEquals(MyNoPassActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
	}

	/** The answer's token and uid reach the listener, a new uid each time; an answer without them gives null. */
	@Test
	public void landingHandsOnTokenAndUidOrNull() {
		Harness.start();
		final List<LandingInf> got = new ArrayList<LandingInf>();
		OnGetLandingListener listener = new OnGetLandingListener() {
			@Override
			public void getResult(LandingInf result) {
				got.add(result);
			}
		};
		// A bare Activity that is only built, not set up, is enough as the task's context.
		Activity a = Robolectric.buildActivity(Activity.class).get();
		new LandingAsy(a, listener).execute(Constants.registerUri + "?code=0a1b");
		new LandingAsy(a, listener).execute(Constants.registerUri + "?code=0a1b");
		// An answer for code "null" carries no token or uid, so the listener is given null.
		new LandingAsy(a, listener).execute(Constants.registerUri + "?code=null");
		Harness.waitFor(() -> got.size() == 3, 10000);
		// The uid is all digits and the token is 32 lowercase hexadecimal characters.
		assertTrue(got.get(0).getUid().matches("\\d+") && got.get(0).getToken().matches("[0-9a-f]{32}"));
		// Two requests with the same code must still get different uids.
		assertNotEquals(got.get(0).getUid(), got.get(1).getUid());
		assertNull(got.get(2));
	}
}
