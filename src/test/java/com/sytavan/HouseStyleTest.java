/*
 * Checks the floor-plan screens of house 31020: the list grouped by kind, the per-kind pager that
 * opens at a chosen plan, and the large-image view. Each test builds its screen from an explicit
 * intent, waits until the server's data is shown, and then reads labels from the pager's current
 * page through page(). Native graphics mode is set for the image checks made through shows().
 */
package com.sytavan;

import static com.sytavan.Harness.text;
import static com.sytavan.PhotoesTest.shows;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The floor plans of house 31020 (二居 A 2001 and B 2002, 三居 C, 别墅 D with no building). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HouseStyleTest {

	@Before
	public void server() {
		Harness.start();
	}

	static String title(HouseStyleChilderActivity a) {
		// The title reads the kind followed by current/total, for example 二居 2/2.
		return text(a.getWindow().getDecorView(), R.id.housestylechirld_titile);
	}

	/** The page the pager shows. */
	static View page(HouseStyleChilderActivity a) {
		ViewPager vp = (ViewPager) a.findViewById(R.id.vp_huxingchirld);
		// The view comes from the adapter's fragment for the current item, so it is whatever page
		// the pager shows at that moment.
		return ((FragmentPagerAdapter) vp.getAdapter()).getItem(vp.getCurrentItem()).getView();
	}

	@Test
	public void plansAreGroupedByKindAndATapOpensTheKindAtThatPlan() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), AllHouseStyleActivity.class).putExtra("houseid", "31020").putExtra("city", "hf");
		AllHouseStyleActivity all = Robolectric.buildActivity(AllHouseStyleActivity.class, i).setup().get();
		final ViewGroup groups = (ViewGroup) all.findViewById(R.id.list_item);
		// Waits until all three kind groups have been inflated.
		Harness.waitFor(() -> groups.getChildCount() == 3, 10000);
		assertEquals("别墅", text(groups.getChildAt(2), R.id.tv_nametitile));
		final ListView plans = (ListView) groups.getChildAt(0).findViewById(R.id.list_huxinglist);
		assertEquals("二居", text(groups.getChildAt(0), R.id.tv_nametitile));
		// Waits for both plans in the first group and for the second plan's image, so the row is
		// fully bound before it is read.
		Harness.waitFor(() -> plans.getChildCount() == 2 && shows((ImageView) plans.getChildAt(1).findViewById(R.id.iv_log)), 10000);
		View b = plans.getChildAt(1);
		// The plan's name, layout and size are joined with spaces into a single string for the
		// comparison.
		assertEquals("B 2室2厅1卫 95平米", text(b, R.id.tv_fuxing) + " " + text(b, R.id.tv_fuxinghow) + " " + text(b, R.id.tv_fuxinglager));
		plans.performItemClick(b, 1, 1);
		Intent next = shadowOf(all).getNextStartedActivity();
		// The url extra carries plan id 2002, and the kind screen opens at that plan, which gives
		// the title 二居 2/2 below.
		assertEquals("2002", next.getStringExtra("url"));

		final HouseStyleChilderActivity kind = Robolectric.buildActivity(HouseStyleChilderActivity.class, next).setup().get();
		Harness.waitFor(() -> "二居 2/2".equals(title(kind)), 10000);
		View p = page(kind);
		assertEquals("B 2室2厅1卫 95平方米 5号楼 全明设计，大客厅", text(p, R.id.tv_fangphotostyletu) + " " + text(p, R.id.tv_fangphotostyle) + " "
				+ text(p, R.id.tv_fangphotostylemianji) + " " + text(p, R.id.tv_fangphotostyledongshu) + " " + text(p, R.id.tv_title));
		((ViewPager) kind.findViewById(R.id.vp_huxingchirld)).setCurrentItem(0);
		assertEquals("二居 1/2", title(kind));
		assertEquals("A", text(page(kind), R.id.tv_fangphotostyletu));
	}

	@Test
	public void theImageTapShowsThePlanLarge() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), HouseStyleChilderActivity.class).putExtra("houseid", "31020").putExtra("city", "hf")
				.putExtra("typeid", "2").putExtra("size", "2").putExtra("url", "2001");
		final HouseStyleChilderActivity kind = Robolectric.buildActivity(HouseStyleChilderActivity.class, i).setup().get();
		Harness.waitFor(() -> "二居 1/2".equals(title(kind)), 10000);
		final ImageView plan = (ImageView) page(kind).findViewById(R.id.iv_chirld_iv);
		Harness.waitFor(() -> shows(plan), 10000);
		plan.performClick();
		Intent next = shadowOf(kind).getNextStartedActivity();
		// The large view receives the image address of the tapped plan.
		assertEquals("http://i.estate.example/img/31020/plan2001-330x330.png", next.getStringExtra("url"));
		final LargerHouseChirldStyleActivity large = Robolectric.buildActivity(LargerHouseChirldStyleActivity.class, next).setup().get();
		Harness.waitFor(() -> shows((ImageView) large.findViewById(R.id.iv_larger_iv)), 10000);
	}

	/** The house page's main plan opens the kind without a plan to open at: the first, with no building "暂无". */
	@Test
	public void withoutAPlanTheKindOpensAtItsFirst() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), HouseStyleChilderActivity.class).putExtra("houseid", "31020").putExtra("city", "hf")
				.putExtra("typeid", "7").putExtra("size", "1").putExtra("position", "1");
		final HouseStyleChilderActivity kind = Robolectric.buildActivity(HouseStyleChilderActivity.class, i).setup().get();
		Harness.waitFor(() -> "别墅 1/1".equals(title(kind)), 10000);
		assertEquals("暂无", text(page(kind), R.id.tv_fangphotostyledongshu));
	}
}
