/*
 * Robolectric tests that drive the loan calculator's three pages and the group-buy screens through
 * their views and check what they display. The static helpers type into EditTexts found by id, tap
 * 开始计算 and compare the four result fields, so one test can run several calculations on each page
 * in turn. The group-buy sign-up test reads the server's sign-up count for a house before and
 * after each tap, so it needs the replacement server that Harness.start brings up. Toasts are read
 * through ShadowToast, which always holds the latest one shown.
 */
package com.sytavan;

import static com.sytavan.Harness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sytavan.Cont.Uri.Constants;
import com.sytavan.adapter.Main_Vppager;
import com.sytavan.fragment.JisuanqiActivity;
import com.sytavan.utils.HttpUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The loan calculator's three pages, the group-buy sign-up and the group-buy page. */
@RunWith(RobolectricTestRunner.class)
public class LoanAndSignUpTest {

	static void type(View root, int id, String value) {
		((EditText) root.findViewById(id)).setText(value);
	}

	/** Types amount (万元), years and rate into a one-part page and taps 开始计算. */
	static void suan(View page, String money, String years, String lilv) {
		// The same three ids are looked up under the page passed in, so the caller picks which
		// calculator page receives the input.
		type(page, R.id.et_allmoney, money);
		type(page, R.id.et_shangdai_years, years);
		type(page, R.id.et_lilv, lilv);
		page.findViewById(R.id.ll_startsuan).performClick();
	}

	/** The combined page: amount and rate of the commercial part and of the fund part, then the years. */
	static void suan(View page, String money, String lilv, String money2, String lilv2, String years) {
		// The combined page holds two copies of the amount and rate fields, told apart only by
		// these view tags, while the years field is shared.
		View shang = page.findViewWithTag("shangdai"), gong = page.findViewWithTag("gongjijin");
		type(shang, R.id.et_allmoney, money);
		type(shang, R.id.et_lilv, lilv);
		type(gong, R.id.et_allmoney, money2);
		type(gong, R.id.et_lilv, lilv2);
		type(page, R.id.et_shangdai_years, years);
		page.findViewById(R.id.ll_startsuan).performClick();
	}

	/**
	 * Each field is compared with its unit suffix included, so a change in number formatting or
	 * units fails here.
	 */
	static void shows(View page, String periods, String month, String all, String lixi) {
		assertEquals(periods, text(page, R.id.tv_rebackyears));
		assertEquals(month, text(page, R.id.tv_monthrebackmoney));
		assertEquals(all, text(page, R.id.tv_rebackallmoney));
		assertEquals(lixi, text(page, R.id.tv_rebacklixi));
	}

	/** Each tab's page computes periods, monthly payment, total and interest for both repayment kinds. */
	@Test
	public void calculatorPages() {
		// Main_Vppager is reached through the ViewPager's adapter so the test can take each tab's
		// fragment and its view directly.
		JisuanqiActivity a = Robolectric.buildActivity(JisuanqiActivity.class).setup().get();
		LinearLayout tabs = a.findViewById(R.id.m_image);
		Main_Vppager pages = (Main_Vppager) ((android.support.v4.view.ViewPager) a.findViewById(R.id.first_vp)).getAdapter();

		View shang = pages.getItem(0).getView();
		// 100 万元 over 20 years at 4.9 %: 240 periods, an equal monthly payment of 6544.44, a total
		// of 1570665.72 and interest of 1570665.72 − 1000000 = 570665.72.
		suan(shang, "100", "20", "4.9");
		shows(shang, "240个", "6544.44元", "1570665.72元", "570665.72元");
		// Switches the page to equal principal and then computes again; the first month is 1000000
		// / 240 + 1000000 × 0.049 / 12 = 4166.67 + 4083.33 = 8250.00.
		shang.findViewById(R.id.ll_dengebenjin).performClick();
		shang.findViewById(R.id.ll_startsuan).performClick();
		shows(shang, "240个", "8250.00元", "1492041.67元", "492041.67元");

		tabs.getChildAt(1).performClick();
		// Lets the main looper run what the tab tap posted before the selected state is checked.
		ShadowLooper.idleMainLooper();
		assertTrue(tabs.getChildAt(1).isSelected());
		View gong = pages.getItem(1).getView();
		suan(gong, "50", "30", "3.25");
		shows(gong, "360个", "2176.03元", "783371.37元", "283371.37元");

		tabs.getChildAt(2).performClick();
		ShadowLooper.idleMainLooper();
		View zuhe = pages.getItem(2).getView();
		// Commercial 100 万 at 4.9 % plus fund 50 万 at 3.25 %, both over 20 years, give one
		// combined monthly payment and total; interest is 2251300.63 − 1500000 = 751300.63.
		suan(zuhe, "100", "4.9", "50", "3.25", "20");
		shows(zuhe, "240个", "9380.42元", "2251300.63元", "751300.63元");
		zuhe.findViewById(R.id.ll_dengebenjin).performClick();
		// An empty fund rate is refused with a toast, and the check on the next lines shows that
		// the earlier results stay on screen.
		suan(zuhe, "100", "4.9", "50", "", "20");
		assertEquals("请正确填写信息", ShadowToast.getTextOfLatestToast());
		shows(zuhe, "240个", "9380.42元", "2251300.63元", "751300.63元");
		suan(zuhe, "100", "4.9", "50", "3.25", "20");
		// Equal-principal first month for both parts: 1500000 / 240 + 1000000 × 0.049 / 12 +
		// 500000 × 0.0325 / 12 = 6250 + 4083.33 + 1354.17 = 11687.50.
		shows(zuhe, "240个", "11687.50元", "2155218.75元", "655218.75元");
	}

	/** The group buy's sign-up count on the server, for the house. */
	static int signups(String houseid) throws Exception {
		// Fetches the city's group-buy list for "hf" from the server and parses the body of the
		// "get" request as JSON.
		JSONArray list = new JSONObject(new String(HttpUtil.loadDataFromNet(Constants.e_fangTuanUri + "?city=hf", "get")))
				.getJSONArray("data");
		// The loop has no upper bound, so a house missing from the list ends the search with
		// JSONArray's index exception rather than with a count.
		for (int k = 0;; k++)
			if (list.getJSONObject(k).getString("houseid").equals(houseid)) return list.getJSONObject(k).getInt("number");
	}

	/** The sign-up shows the house, refuses an empty field or a bad mobile, then signs up once for this group buy. */
	@Test
	public void groupBuySignUp() throws Exception {
		Harness.start();
		// The count is taken first because the server keeps sign-ups between runs, so later checks
		// compare against it rather than against a fixed number.
		int before = signups("31020");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), GetDiscountActivity.class).putExtra("discount3", "团购享98折")
				.putExtra("housename2", "滨湖春晓花园").putExtra("city", "hf").putExtra("eftId", "5020");
		GetDiscountActivity a = Robolectric.buildActivity(GetDiscountActivity.class, i).setup().get();
		View root = a.getWindow().getDecorView();
		assertEquals("滨湖春晓花园", text(root, R.id.tv_loupanname));
		assertEquals("团购享98折", text(root, R.id.tv_discount));
		EditText name = a.findViewById(R.id.et_name), mobile = a.findViewById(R.id.et_telphone);
		View baoming = a.findViewById(R.id.baoming);
		// A valid mobile with an empty name must be refused for missing information.
		mobile.setText("13800000707");
		baoming.performClick();
		assertEquals("请正确将信息填写完全", ShadowToast.getTextOfLatestToast());
		name.setText("张三");
		// Ten digits: the name is now filled, so only the mobile check can refuse this one.
		mobile.setText("1380000070");
		baoming.performClick();
		assertEquals("请先填写正确的手机号码", ShadowToast.getTextOfLatestToast());
		mobile.setText("13800000707");
		baoming.performClick();
		// The sign-up runs in the background, so the test polls for the success toast for up to
		// ten seconds.
		Harness.waitFor(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
		assertEquals(before + 1, signups("31020"));
		// A second tap for the same group buy reports 已报名, and the count on the next check stays
		// at before + 1.
		baoming.performClick();
		Harness.waitFor(() -> "已报名".equals(ShadowToast.getTextOfLatestToast()), 10000);
		assertEquals(before + 1, signups("31020"));
		// Makes AsyncTask work run at once on the calling thread, so the offline tap's request
		// finishes inside the Harness.offline block.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Harness.offline(() -> {
			baoming.performClick();
			ShadowLooper.idleMainLooper(); // the failed sign-up reaches the screen and is let go
		});
		// Puts the AsyncTask executor back so that later tests run background work as usual.
		ShadowPausedAsyncTask.reset();
	}

	/** The group-buy page shows the house name and discount it is given. */
	@Test
	public void groupBuyPage() {
		// No city or eftId extras are given; this screen is only checked for the two texts it
		// displays.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), JoinTuanBuyActivity.class).putExtra("discount3", "团购享98折")
				.putExtra("housename2", "滨湖春晓花园");
		JoinTuanBuyActivity a = Robolectric.buildActivity(JoinTuanBuyActivity.class, i).setup().get();
		assertEquals("滨湖春晓花园", text(a.getWindow().getDecorView(), R.id.tv_loupanname));
		assertEquals("团购享98折", text(a.getWindow().getDecorView(), R.id.tv_discount));
	}
}
