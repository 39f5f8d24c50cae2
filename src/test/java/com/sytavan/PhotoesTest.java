/*
 * Robolectric tests of the photo screens of the app. Each test opens a screen with an intent built
 * by house() and waits on Harness until the pictures arrive. It then drives the screen with
 * clicks, page changes or hand-made touch events, and reads back the titles, labels, pager
 * positions and image matrices. shows() and pagesShow() decide whether a picture has really loaded
 * by drawing it and sampling a pixel. touch() and fling() build the MotionEvents for the drag,
 * pinch and fling tests.
 */
package com.sytavan;

import static com.sytavan.Harness.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytavan.ExpandView.PhotoPagerActivity;
import com.sytavan.Photoes.PhotoesAActivity;
import com.sytavan.Photoes.PhotoesShowActivity;
import com.sytavan.fragment.xinfangPhotoImagerViewFragment;
import com.sytavan.view.HorizontalListView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The photo albums of house 31020 (效果图 3, 实景图 2, 样板间 2, 交通图 1) and 31005, the banners, the fling gallery. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoesTest {
	/**
	 * All photo URLs of house 31020 start with this prefix. The tests append a file name, such as
	 * "b2-720x480.png", and compare the result with the URL a screen or fragment carries.
	 */
	static final String IMG = "http://i.estate.example/img/31020/";

	@Before
	public void server() {
		// Runs before every test, so each screen's requests have the harness server to answer
		// them.
		Harness.start();
	}

	/** The image view draws a loaded picture: opaque and not the grey placeholder. */
	static boolean shows(ImageView iv) {
		Drawable d = iv.getDrawable();
		// A missing drawable, or one with no intrinsic size such as a plain colour, counts as not
		// loaded. The bitmap below could not be sized from it.
		if (d == null || d.getIntrinsicWidth() <= 0) return false;
		Bitmap b = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		Rect bounds = d.copyBounds();
		// Drawing uses the drawable's bounds, so they are set to the bitmap's size for this one
		// draw. The next line puts them back, so the view's own layout of the drawable is left as
		// it was.
		d.setBounds(0, 0, b.getWidth(), b.getHeight());
		d.draw(new Canvas(b));
		d.setBounds(bounds);
		// Only the centre pixel is sampled. A picture whose centre is transparent, or exactly the
		// placeholder grey, counts as not shown.
		int pixel = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
		return Color.alpha(pixel) == 255 && pixel != 0xFFD6D6D6;
	}

	/** Every page the pager holds shows its picture. */
	static boolean pagesShow(ViewPager vp, int count) {
		// Each check here returns false, so a waitFor caller retries, while the adapter is
		// missing, still holds a different number of pages, or has laid out no page yet.
		if (vp.getAdapter() == null || vp.getAdapter().getCount() != count || vp.getChildCount() == 0) return false;
		// Only the pages the pager currently holds as children are checked, not all count pages of
		// the adapter.
		for (int i = 0; i < vp.getChildCount(); i++) {
			View page = vp.getChildAt(i);
			// A page is either a bare ImageView or a layout that holds its picture under
			// R.id.iv_vp.
			ImageView iv = page instanceof ImageView ? (ImageView) page : (ImageView) page.findViewById(R.id.iv_vp);
			if (!shows(iv)) return false;
		}
		return true;
	}

	/**
	 * Builds the intent every photo screen reads: "houseid", "city" fixed to "hf", and the two
	 * parallel lists "type" and "typeid". The first half of typesAndIds gives the names and the
	 * second half the ids, paired by position. ("效果图","实景图","1","2") gives type [效果图, 实景图] and
	 * typeid [1, 2]. With no extra arguments both lists are empty. With an odd count n is rounded
	 * down, so 5 arguments use indexes 0–1 and 2–3 and drop the fifth.
	 */
	static Intent house(Class<?> screen, String houseid, String... typesAndIds) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("houseid", houseid).putExtra("city", "hf");
		int n = typesAndIds.length / 2;
		i.putStringArrayListExtra("type", new ArrayList<String>(Arrays.asList(typesAndIds).subList(0, n)));
		return i.putStringArrayListExtra("typeid", new ArrayList<String>(Arrays.asList(typesAndIds).subList(n, 2 * n)));
	}

	/** The current page's fragment of PhotoesAActivity's pager, once the pager shows it. */
	static Fragment shownPage(PhotoesAActivity a) {
		ViewPager vp = (ViewPager) a.findViewById(R.id.vp_photoes);
		Fragment f = ((FragmentPagerAdapter) vp.getAdapter()).getItem(vp.getCurrentItem());
		// This holds only when getItem returns the same fragment instance the pager attached. If
		// the adapter built a fresh fragment, isAdded would be false and the assertion would fail.
		assertTrue(f.isAdded() && f.getView().getParent() == vp);
		return f;
	}

	@Test
	public void albumTabAndStripShowThatAlbum() {
		final PhotoesAActivity a = Robolectric.buildActivity(PhotoesAActivity.class,
				house(PhotoesAActivity.class, "31020", "效果图", "实景图", "样板间", "交通图", "1", "2", "3", "4")).setup().get();
		// The first tab, 效果图, is the initial album. The title counts within that album: 1 of its 3
		// photos.
		Harness.waitFor(() -> "效果图".equals(text(a, R.id.tv_photostyle)), 10000);
		assertEquals("1/3", text(a, R.id.tv_title));
		assertEquals("鸟瞰图", text(a, R.id.tupian_name));

		// The third tab switches to 样板间, whose 2 photos reset the title to 1/2.
		a.findViewById(R.id.tv_style3).performClick();
		Harness.waitFor(() -> "样板间".equals(text(a, R.id.tv_photostyle)), 10000);
		assertEquals("1/2", text(a, R.id.tv_title));
		assertEquals("客厅", text(a, R.id.tupian_name));

		final HorizontalListView strip = (HorizontalListView) a.findViewById(R.id.list_nametypelist);
		// The strip holds one item per album: four for the four types in the intent.
		Harness.waitFor(() -> strip.getChildCount() == 4, 10000);
		strip.performItemClick(strip.getChildAt(1), 1, 1);
		Harness.waitFor(() -> "实景图".equals(text(a, R.id.tv_photostyle)), 10000);
		assertEquals("售楼处", text(a, R.id.tupian_name));
		((ViewPager) a.findViewById(R.id.vp_photoes)).setCurrentItem(1);
		assertEquals("2/2", text(a, R.id.tv_title));
		assertEquals("样板区", text(a, R.id.tupian_name));
		assertEquals(IMG + "b2-720x480.png", shownPage(a).getArguments().getString("url"));
		Harness.waitFor(() -> shows((ImageView) shownPage(a).getView().findViewById(R.id.iv_vp)), 10000);

		// The all-photos button starts AllPhotoesActivity for this house. getNextStartedActivity
		// takes that start off the queue.
		a.findViewById(R.id.iv_allphotoes).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(AllPhotoesActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("31020", next.getStringExtra("houseid"));
	}

	@Test
	public void viewerOpensAtTheTappedPhotoAndTheStripJumps() {
		final PhotoesShowActivity a = Robolectric.buildActivity(PhotoesShowActivity.class,
				house(PhotoesShowActivity.class, "31020").putExtra("url", IMG + "b1-720x480.png")).setup().get();
		// The viewer counts across all 8 photos of the house (3+2+2+1). b1 is the first 实景图, after
		// the three 效果图, so it is index 3, shown as 4/8. The style label also carries the place
		// within its album, 实景图1/2.
		Harness.waitFor(() -> "4/8".equals(text(a, R.id.tv_title)), 10000);
		assertEquals("实景图1/2", text(a, R.id.tv_photostyle));
		assertEquals("售楼处", text(a, R.id.tupian_name));
		final ViewPager vp = (ViewPager) a.findViewById(R.id.meng_vp_photoes);
		assertEquals(3, vp.getCurrentItem());
		Harness.waitFor(() -> {
			for (int i = 0; i < vp.getChildCount(); i++) if (shows((ImageView) vp.getChildAt(i))) return true;
			return false;
		}, 10000);

		HorizontalListView strip = (HorizontalListView) a.findViewById(R.id.list_nametypelist);
		// Strip item 2 is 样板间, whose first photo follows 3 效果图 and 2 实景图. That gives index 5 and
		// title 6/8.
		strip.performItemClick(strip.getChildAt(2), 2, 2);
		assertEquals(5, vp.getCurrentItem());
		assertEquals("6/8", text(a, R.id.tv_title));
		assertEquals("样板间1/2", text(a, R.id.tv_photostyle));
		assertEquals("客厅", text(a, R.id.tupian_name));
	}

	/** The detail page's photo, re-created as on a rotation, still opens the viewer of its house. */
	@Test
	public void aRecreatedDetailPhotoOpensItsHouse() {
		ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
		ArrayList<String> ids = new ArrayList<String>(Arrays.asList("1"));
		Fragment photo = new xinfangPhotoImagerViewFragment(host.get(), "31020", "hf", IMG + "a1-720x480.png",
				new ArrayList<String>(Arrays.asList("效果图")), ids);
		Bundle args = new Bundle();
		args.putString("url", IMG + "a1-720x480.png");
		photo.setArguments(args);
		// executePendingTransactions runs the commit at once, so the fragment and its view exist
		// before the recreate.
		host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, photo, "photo").commit();
		host.get().getSupportFragmentManager().executePendingTransactions();
		// recreate destroys and rebuilds the activity. The fragment is then found again by its tag
		// "photo", so its click must still carry the house's houseid, city, url and typeid.
		host.recreate();
		((ViewGroup) host.get().getSupportFragmentManager().findFragmentByTag("photo").getView()).getChildAt(0).performClick();
		Intent show = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("31020", show.getStringExtra("houseid"));
		assertEquals("hf", show.getStringExtra("city"));
		assertEquals(IMG + "a1-720x480.png", show.getStringExtra("url"));
		assertEquals(ids, show.getStringArrayListExtra("typeid"));
	}

	/** Opened at the first photo (no page change, labelled all the same), then a photo picked in all photos. */
	@Test
	public void aThumbnailPickedInAllPhotosGoesBackToTheViewer() {
		// a1 is the very first photo, so the viewer opens on page 0 and the pager fires no page
		// change. The title and labels must be set all the same.
		final PhotoesShowActivity show = Robolectric.buildActivity(PhotoesShowActivity.class,
				house(PhotoesShowActivity.class, "31020").putExtra("url", IMG + "a1-720x480.png")).setup().get();
		Harness.waitFor(() -> "1/8".equals(text(show, R.id.tv_title)), 10000);
		assertEquals("效果图1/3", text(show, R.id.tv_photostyle));
		assertEquals("鸟瞰图", text(show, R.id.tupian_name));
		show.findViewById(R.id.iv_allphotoes).performClick();
		// The viewer opens all photos for a result. A cancel with no data is delivered first, and
		// the viewer must keep its page.
		Intent forResult = shadowOf(show).getNextStartedActivityForResult().intent;
		shadowOf(show).receiveResult(forResult, Activity.RESULT_CANCELED, null);

		// AllPhotoesActivity is built from the very intent the viewer sent, so it sees the same
		// house and lists.
		final AllPhotoesActivity all = Robolectric.buildActivity(AllPhotoesActivity.class, forResult).setup().get();
		final ViewGroup list = (ViewGroup) all.findViewById(R.id.list_item1);
		// One row per album. Row 2 is 样板间, with its 2 thumbnails.
		Harness.waitFor(() -> list.getChildCount() == 4, 10000);
		View row = list.getChildAt(2);
		assertEquals("样板间", ((TextView) row.findViewById(R.id.tv_nametitile)).getText().toString());
		final HorizontalListView thumbs = (HorizontalListView) row.findViewById(R.id.list_photoeslist);
		assertEquals(2, thumbs.getChildCount());
		// Waits until the thumbnail has loaded before tapping it.
		Harness.waitFor(() -> shows((ImageView) thumbs.getChildAt(1).findViewById(R.id.img_list_item)), 10000);
		thumbs.performItemClick(thumbs.getChildAt(1), 1, 1);
		assertTrue(all.isFinishing());
		// The pick finishes with result code 0, which is Activity.RESULT_CANCELED, yet carries the
		// picked "url". The viewer is expected to act on that url whatever the code.
		assertEquals(0, shadowOf(all).getResultCode());
		Intent picked = shadowOf(all).getResultIntent();
		assertEquals(IMG + "c2-240x160.png", picked.getStringExtra("url"));

		shadowOf(show).receiveResult(forResult, shadowOf(all).getResultCode(), picked);
		// c2 is the second 样板间 photo. It comes after 3+2+1 photos, so it is index 6 and title 7/8.
		assertEquals("7/8", text(show, R.id.tv_title));
		assertEquals("样板间2/2", text(show, R.id.tv_photostyle));
		assertEquals("卧室", text(show, R.id.tupian_name));
	}

	@Test
	public void galleryShowsEveryPhotoThenATabLoadsOneAlbum() {
		final GallryPhotoesActivity a = Robolectric.buildActivity(GallryPhotoesActivity.class,
				house(GallryPhotoesActivity.class, "31005", "效果图", "实景图", "1", "2")).setup().get();
		final ViewPager vp = (ViewPager) a.findViewById(R.id.vp_photoes);
		// Before any tab is chosen the pager holds every photo of the house, 3 pages.
		Harness.waitFor(() -> pagesShow(vp, 3), 10000);
		assertEquals("1/3", text(a, R.id.tv_title));

		a.findViewById(R.id.tv_style2).performClick();
		Harness.waitFor(() -> "实景图".equals(text(a, R.id.tv_photostyle)), 10000);
		assertEquals("1/2", text(a, R.id.tv_title));
		assertEquals("小区入口", text(a, R.id.tupian_name));
		// After the 实景图 tab the adapter is swapped for that album's 2 pages.
		Harness.waitFor(() -> pagesShow(vp, 2), 10000);
		vp.setCurrentItem(1);
		assertEquals("2/2", text(a, R.id.tv_title));
		assertEquals("中庭", text(a, R.id.tupian_name));
	}

	/**
	 * Builds an event with one pointer per x,y pair in xy, with pointer ids 0..n-1. Down and event
	 * times are 0, precision is 1 and every other field is 0. The action may carry a pointer index
	 * in its upper bits, as the pinch below does.
	 */
	static MotionEvent touch(int action, float... xy) {
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/** A drag moves the page's picture, a pinch scales it about the fingers' midpoint. */
	@Test
	public void galleryPageDragsAndPinchZooms() {
		// Without type lists, house 31008 gives 2 pages.
		GallryPhotoesActivity a = Robolectric.buildActivity(GallryPhotoesActivity.class, house(GallryPhotoesActivity.class, "31008")).setup().get();
		final ViewPager vp = (ViewPager) a.findViewById(R.id.vp_photoes);
		Harness.waitFor(() -> pagesShow(vp, 2), 10000);
		ImageView iv = (ImageView) vp.getChildAt(0);
		float[] fit = new float[9], m = new float[9];
		// fit holds the matrix the page starts with. The drag is measured against it.
		iv.getImageMatrix().getValues(fit);
		a.onTouch(iv, touch(MotionEvent.ACTION_DOWN, 100, 100));
		a.onTouch(iv, touch(MotionEvent.ACTION_MOVE, 150, 120));
		// A drag from (100,100) to (150,120) must move the translation by exactly (50,20).
		a.onTouch(iv, touch(MotionEvent.ACTION_UP, 150, 120));
		iv.getImageMatrix().getValues(m);
		assertEquals(fit[Matrix.MTRANS_X] + 50, m[Matrix.MTRANS_X], 0.01);
		assertEquals(fit[Matrix.MTRANS_Y] + 20, m[Matrix.MTRANS_Y], 0.01);
		float[] before = m.clone();
		a.onTouch(iv, touch(MotionEvent.ACTION_DOWN, 100, 100));
		// The second finger goes down at (200,100) as pointer index 1. The fingers are 100 apart,
		// with their midpoint at x=150.
		a.onTouch(iv, touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 100, 200, 100));
		// The fingers spread to 50 and 250. They are now 200 apart around the same midpoint 150,
		// so the scale doubles.
		a.onTouch(iv, touch(MotionEvent.ACTION_MOVE, 50, 100, 250, 100));
		iv.getImageMatrix().getValues(m);
		assertEquals(2 * before[Matrix.MSCALE_X], m[Matrix.MSCALE_X], 0.01);
		// Scaling by 2 about x=150 maps an x to 150+2(x−150), so the translation becomes
		// 150−2(150−tx). With a tx of 0 that is −150.
		assertEquals(150 - 2 * (150 - before[Matrix.MTRANS_X]), m[Matrix.MTRANS_X], 0.01);
	}

	@Test
	public void photoPagerShowsTheHousePhotos() {
		// Built with no extras. The screen still shows 8 pages of house photos.
		PhotoPagerActivity a = Robolectric.buildActivity(PhotoPagerActivity.class).setup().get();
		final ViewPager vp = (ViewPager) a.findViewById(R.id.vp_photoes);
		Harness.waitFor(() -> pagesShow(vp, 8), 10000);
		ArrayList<View> back = new ArrayList<View>();
		// The back button is found by its text, 返回, and the first match is clicked.
		a.getWindow().getDecorView().findViewsWithText(back, "返回", View.FIND_VIEWS_WITH_TEXT);
		back.get(0).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void testScreenShowsTheBanners() {
		TestActivity a = Robolectric.buildActivity(TestActivity.class).setup().get();
		final ViewPager vp = (ViewPager) a.findViewById(R.id.test_iv);
		Harness.waitFor(() -> pagesShow(vp, 3), 10000);
	}

	static String shownText(ViewGroup g) {
		View v = g.getChildAt(0);
		// Follows first children down to the first TextView. The text read is that of whatever
		// view the gallery holds at child index 0.
		return v instanceof TextView ? ((TextView) v).getText().toString() : shownText((ViewGroup) v);
	}

	static void fling(Activity a, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		// Four points evenly spaced from fromX to toX, 10 ms apart, at y=300. 400→100 gives 400,
		// 300, 200, 100 over 30 ms, about 10000 px/s.
		float[] xs = { fromX, (2 * fromX + toX) / 3, (fromX + 2 * toX) / 3, toX };
		for (int i = 0; i < xs.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// The events go to the activity's onTouchEvent, not to the gallery view itself.
			a.onTouchEvent(MotionEvent.obtain(t, t + 10 * i, action, xs[i], 300, 0));
		}
	}

	@Test
	public void flingMovesBetweenTheViewsAndTheBoxSetsTheEnds() {
		FlingGalleryActivity a = Robolectric.buildActivity(FlingGalleryActivity.class).setup().get();
		ViewGroup content = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		ViewGroup gallery = (ViewGroup) content.getChildAt(0);
		// The content's first child is the gallery and its second the check box.
		CheckBox circular = (CheckBox) content.getChildAt(1);
		a.findViewById(R.id.main_view01).performClick();
		assertEquals("第1页", ShadowToast.getTextOfLatestToast());
		// A leftward fling, 400→100, moves forward from 第1页 to 第2页.
		fling(a, 400, 100);
		assertEquals("第2页", shownText(gallery));
		fling(a, 100, 400);
		// Two rightward flings from 第2页 pass 第1页 and wrap round to 第4页, so the gallery starts
		// circular.
		fling(a, 100, 400);
		assertEquals("第4页", shownText(gallery));
		// The box turns wrapping off. A forward fling from the last view, 第4页, now stays there,
		// and a backward one still reaches 第3页.
		circular.performClick();
		fling(a, 400, 100);
		assertEquals("第4页", shownText(gallery));
		fling(a, 100, 400);
		assertEquals("第3页", shownText(gallery));
	}
}
