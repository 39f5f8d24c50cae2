/*
 * Robolectric tests of the search screen, ShouShuoActivity, and its results list,
 * SearcherChirlderActivity. The helpers open either screen for a city or keyword and read the
 * per-city search history from SharedPreferences. started() checks the next activity a screen
 * launched. The tests type into the search field, press Enter, or tap hot houses, suggestions and
 * history rows. They wait on Harness for each server answer, then check visibility, texts, the
 * stored history and the intent that was started. scrollToEnd() drives the results list's paging
 * by hand.
 */
package com.sytavan;

import static com.sytavan.Harness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sytavan.fragment.SearcherChirlderActivity;
import com.sytavan.fragment.ShouShuoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The search screen and its results on the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	@Before
	public void server() {
		// Runs before every test, so the screens' requests are answered by the harness server.
		Harness.start();
	}

	private static ShouShuoActivity search(String city) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ShouShuoActivity.class).putExtra("city", city);
		return Robolectric.buildActivity(ShouShuoActivity.class, i).setup().get();
	}

	private static SearcherChirlderActivity results(Intent i) {
		return Robolectric.buildActivity(SearcherChirlderActivity.class, i).setup().get();
	}

	private static Intent resultsIntent(String kw) {
		// Results screens in these tests always search city hf for the keyword kw.
		return new Intent(RuntimeEnvironment.getApplication(), SearcherChirlderActivity.class).putExtra("city", "hf").putExtra("kw", kw);
	}

	private static SharedPreferences history(String city) {
		// Each city has its own preferences file, "xafchistory" plus the city code. The "history"
		// key holds the entries as a comma-terminated string, such as "城,融创城,".
		return RuntimeEnvironment.getApplication().getSharedPreferences("xafchistory" + city, Context.MODE_PRIVATE);
	}

	/** Checks the next started screen: the detail of houseid in city, or the results for kw in city. */
	private static void started(android.app.Activity a, Class<?> screen, String key, String value, String city) {
		// getNextStartedActivity removes the start it returns, so consecutive calls check
		// consecutive launches. With no launch left, next is null and the test fails on it.
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		assertEquals(value, next.getStringExtra(key));
		assertEquals(city, next.getStringExtra("city"));
	}

	/** Scrolls the list to its last row and lets the scroll stop there. */
	private static void scrollToEnd(SearcherChirlderActivity a, ListView list) {
		// Selecting the last row only moves the list, and the wait lets layout bring that row into
		// view.
		list.setSelection(list.getCount() - 1);
		Harness.waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1, 5000);
		// The idle state is delivered directly, so the screen's scroll listener runs its
		// end-of-list check.
		a.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** The city's hot houses fill as many slots as there are; a tap opens that house in this screen's city. */
	@Test
	public void hotHouseOpensInThisCity() {
		ShouShuoActivity a = search("wh");
		Harness.waitFor(() -> a.findViewById(R.id.ll_sercherhot).getVisibility() == View.VISIBLE, 10000);
		// The city's hot houses fill slots one by one. Here the third slot is shown and the fourth
		// stays gone.
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_visible3).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.ll_visible4).getVisibility());
		assertEquals("芜湖恒大华府", text(a.getWindow().getDecorView(), R.id.tv_sou2));
		a.findViewById(R.id.tv_sou2).performClick();
		// The tapped house opens with the search screen's own city, wh, not a fixed one.
		started(a, XinFangPager.class, "houseid", "42003", "wh");
	}

	/** Typing shows the server's suggestions and a "search for" row; a suggestion opens the detail and keeps its name once in this city's history; no match hides the list. */
	@Test
	public void suggestionOpensDetailAndJoinsHistory() {
		ShouShuoActivity a = search("hf");
		ListView list = a.findViewById(R.id.shousuo_lv);
		((EditText) a.findViewById(R.id.ed_shousuo)).setText("滨湖");
		// Setting the text triggers the suggestion request. The list shows once the server's
		// answer gives it its two rows.
		Harness.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 2, 10000);
		assertEquals("“滨湖”", text(a.getWindow().getDecorView(), R.id.tv_shoushoujiequ));
		assertEquals(View.GONE, a.findViewById(R.id.ll_xiaoshi).getVisibility());
		// The "search for" row opens the results for the typed word.
		a.findViewById(R.id.rl_shousuo1).performClick();
		started(a, SearcherChirlderActivity.class, "kw", "滨湖", "hf");
		View row = list.getChildAt(1);
		assertEquals("滨湖春晓花园", text(row, R.id.tv_keyword_housename));
		assertEquals("包河区", text(row, R.id.tv_keyword_areaname));
		list.performItemClick(row, 1, 1);
		// The second tap on the same suggestion must not add its name to the history a second
		// time. started() checks only the first of the two launches.
		list.performItemClick(row, 1, 1);
		started(a, XinFangPager.class, "houseid", "31020", "hf");
		assertEquals("滨湖春晓花园,", history("hf").getString("history", ""));
		// The name is kept only in hf's history. The wh file stays empty.
		assertEquals("", history("wh").getString("history", ""));
		((EditText) a.findViewById(R.id.ed_shousuo)).setText("滨湖Q");
		// The quoted word follows each change of the text, even when nothing matches. Waiting for
		// it shows the answer for the new text has arrived.
		Harness.waitFor(() -> "“滨湖Q”".equals(text(a.getWindow().getDecorView(), R.id.tv_shoushoujiequ)), 10000);
		assertEquals(View.GONE, list.getVisibility());
		((EditText) a.findViewById(R.id.ed_shousuo)).setText("滨湖 春晓"); // no name holds it, space and all
		Harness.waitFor(() -> "“滨湖 春晓”".equals(text(a.getWindow().getDecorView(), R.id.tv_shoushoujiequ)), 10000);
		assertEquals(View.GONE, list.getVisibility());
	}

	/** Enter opens the results for the typed word; they show the houses and a tap opens one. */
	@Test
	public void enterOpensResults() {
		ShouShuoActivity a = search("hf");
		EditText edit = a.findViewById(R.id.ed_shousuo);
		edit.setText("城");
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		// Both the down and the up of Enter are dispatched, as a real key press sends them.
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		// peek leaves the launch queued, so started() can still check it. The same intent then
		// opens the results screen.
		Intent next = shadowOf(a).peekNextStartedActivity();
		started(a, SearcherChirlderActivity.class, "kw", "城", "hf");
		// The searched word itself joins the history.
		assertEquals("城,", history("hf").getString("history", ""));
		SearcherChirlderActivity r = results(next);
		ListView list = r.findViewById(R.id.list_search);
		// 城 matches 5 houses. The wait also needs a row laid out before rows are read.
		Harness.waitFor(() -> list.getCount() == 5 && list.getChildCount() > 0, 10000);
		assertEquals("城", text(r.getWindow().getDecorView(), R.id.tv_shousuo));
		assertEquals("万科森林城", text(list.getChildAt(0), R.id.tv_housename));
		list.performItemClick(list.getChildAt(0), 0, 0);
		started(r, XinFangPager.class, "houseid", "31001", "hf");
	}

	/** Enter on an emptied field starts nothing and keeps nothing, so the screen opens again. */
	@Test
	public void enterOnEmptiedField() {
		ShouShuoActivity a = search("hf");
		EditText edit = a.findViewById(R.id.ed_shousuo);
		edit.setText("城");
		// The field was filled and then emptied, so the text watcher has seen a change.
		edit.setText("");
		// Only the key-up of Enter is sent here.
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		assertNull(shadowOf(a).getNextStartedActivity());
		// Opening the screen again for the same city must still succeed after the empty Enter.
		search("hf");
	}

	/** A reused row shows only its own tags; scrolling to the end loads the next page of ten, and past the last says so once. */
	@Test
	public void resultsPageOnScrolling() {
		// An empty keyword lists every house, ten per page.
		SearcherChirlderActivity r = results(resultsIntent(""));
		ListView list = r.findViewById(R.id.list_search);
		Harness.waitFor(() -> list.getCount() == 10, 10000);
		// Row 4 has 3 tags and row 9 has 2. Reusing row 4's view for row 9 must hide its third
		// tag, tv_how, not keep it.
		View row = list.getAdapter().getView(9, list.getAdapter().getView(4, null, list), list); // 3 tags, then 2
		assertEquals(View.GONE, row.findViewById(R.id.tv_how).getVisibility());
		scrollToEnd(r, list);
		// The second page adds the remaining 3 houses, for 13 in all.
		Harness.waitFor(() -> list.getCount() == 13, 10000);
		scrollToEnd(r, list);
		// Scrolling to the end once more loads nothing and toasts 已经加载完毕. The count stays 13.
		Harness.waitFor(() -> "已经加载完毕".equals(ShadowToast.getTextOfLatestToast()), 10000);
		assertEquals(13, list.getCount());
	}

	/** A word no house name holds shows "没有搜索结果" and no rows. */
	@Test
	public void noResults() {
		SearcherChirlderActivity r = results(resultsIntent("无此楼盘"));
		Harness.waitFor(() -> "没有搜索结果".equals(ShadowToast.getTextOfLatestToast()), 10000);
		// With no result the screen never sets an adapter on the list.
		assertNull(((ListView) r.findViewById(R.id.list_search)).getAdapter());
	}

	/** The search history, newest first; one exact match opens the detail, several open the results; clear empties it. */
	@Test
	public void historySearchesAgainAndClears() {
		// Entries are stored oldest first. The screen lists them newest first, so 融创城 is row 0.
		history("hf").edit().putString("history", "城,融创城,").commit();
		ShouShuoActivity a = search("hf");
		ListView list = a.findViewById(R.id.lv_shuosuo);
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_history).getVisibility());
		Harness.waitFor(() -> list.getChildCount() == 2, 5000);
		assertEquals("融创城", ((TextView) list.getChildAt(0)).getText().toString());
		list.performItemClick(list.getChildAt(0), 0, 0);
		// A history tap first asks the server about the word, so the launch comes only after its
		// answer.
		Harness.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null, 10000);
		// 融创城 matches exactly one house and opens that house's detail.
		started(a, XinFangPager.class, "houseid", "31015", "hf");
		list.performItemClick(list.getChildAt(1), 1, 1);
		Harness.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null, 10000);
		// 城 matches several houses and opens the results for the word.
		started(a, SearcherChirlderActivity.class, "kw", "城", "hf");
		a.findViewById(R.id.rl_deleteallhistory).performClick();
		assertEquals(View.GONE, a.findViewById(R.id.ll_history).getVisibility());
		// Clearing hides the history block and empties the stored string.
		assertEquals("", history("hf").getString("history", ""));
	}
}
