/*
 * Runs the app's background loaders directly, each with a listener that stores its result in a
 * Got, and checks what the server's answers turn into. The helpers build request addresses the way
 * the named screens do, execute the loader, and block in Got.await(), which pumps the main looper
 * until the listener has fired. The tests cover list filtering and paging, keyword search, house
 * detail parsing, failure as null, group-buy sign-up and the version check. tearDown resets the
 * server's version so one test's setVersion cannot reach the next.
 */
package com.sytavan;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;

import com.sytavan.Cont.HouseTags;
import com.sytavan.Cont.KftEftBaominginf;
import com.sytavan.Cont.LookFangInfor;
import com.sytavan.Cont.SomeOneStylePhotoInf;
import com.sytavan.Cont.VersionInfo;
import com.sytavan.Cont.WantLoveInfor;
import com.sytavan.Cont.onGetImageListener;
import com.sytavan.Cont.Uri.Constants;
import com.sytavan.fragment.KeyWordAsy;
import com.sytavan.fragment.KeyWordInf;
import com.sytavan.interf.OnGetDataListener;
import com.sytavan.interf.OnGetKeyWord;
import com.sytavan.interf.OnGetKftEftListener;
import com.sytavan.interf.OnGetLookFangListener;
import com.sytavan.interf.OnGetsomeonePhotoesDataListener;
import com.sytavan.utils.AESAndBase64Util;
import com.sytavan.utils.EftKftLogMi;
import com.sytavan.utils.GetLocalVersonCode;
import com.zalderix.Asy.BaoMingAsy;
import com.zalderix.Asy.LoadBitmapAsy;
import com.zalderix.Asy.SomeOneStyleAys;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The loaders the list, search, detail, sign-up and version screens rest on, run as the screens run them. */
@RunWith(RobolectricTestRunner.class)
public class LoadersTest {
	Context app;

	/** What a loader hands its listener on the main thread. */
	static class Got<T> {
		T value;
		/**
		 * done is kept apart from value because listeners may deliver null, and the failure tests
		 * rely on seeing that null.
		 */
		boolean done;

		void set(T v) {
			value = v;
			done = true;
		}

		/**
		 * Waits up to 15 seconds. Listeners run on the main thread, which waitFor itself idles, so
		 * value and done are written and read on one thread.
		 */
		T await() {
			Harness.waitFor(() -> done, 15000);
			return value;
		}
	}

	@Before
	public void setUp() {
		Harness.start();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		// Undoes the version override set in the version test.
		estate.EstateServer.setVersion(null, null);
	}

	/** FindFangFragment.getData's query (its unset filters as it sends them), with the given name/value pairs set. */
	List<WantLoveInfor> find(String... set) {
		Map<String, String> q = new LinkedHashMap<String, String>();
		// Default filters, in the order the screen sends them. A null value is concatenated as the
		// text null, and an empty value sends an empty parameter.
		String[] d = { "page", "1", "pagenum", "10", "bzone", null, "bedroom", "0", "price", null, "decoration", "", "tag", null,
				"eft", "", "order", null, "area", null };
		for (int i = 0; i < d.length; i += 2) q.put(d[i], d[i + 1]);
		// The LinkedHashMap keeps the default order, and an override replaces a value in place.
		// For example, find("bedroom", "7") still sends bedroom fourth, with value 7.
		for (int i = 0; i < set.length; i += 2) q.put(set[i], set[i + 1]);
		StringBuilder uri = new StringBuilder(Constants.tiaoshuaiselect + "?" + "city=hf");
		// Keys and values are appended without URL encoding, so 精装 goes out as raw text.
		for (Map.Entry<String, String> e : q.entrySet()) uri.append("&" + e.getKey() + "=" + e.getValue());
		final Got<List<WantLoveInfor>> got = new Got<List<WantLoveInfor>>();
		new BuynewFangAys(app, new OnGetDataListener() {
			public void onGetDataThinJson(List<WantLoveInfor> list) {
				got.set(list);
			}
		}).execute(uri.toString());
		return got.await();
	}

	/**
	 * A TreeSet of house ids makes the checks ignore row order and duplicates.
	 */
	static TreeSet<String> ids(List<WantLoveInfor> l) {
		TreeSet<String> s = new TreeSet<String>();
		for (WantLoveInfor w : l) s.add(w.getHouseid());
		return s;
	}

	static TreeSet<String> set(String... ids) {
		return new TreeSet<String>(Arrays.asList(ids));
	}

	@Test
	public void eachFilterNarrowsTheListToTheHousesThatMatchIt() {
		// With no filter, the first row carries the total count of 13.
		assertEquals("13", find().get(0).getTotal());
		List<WantLoveInfor> area = find("area", "1");
		assertEquals(set("31001", "31012", "31030", "31038"), ids(area));
		for (WantLoveInfor w : area) assertEquals("蜀山区", w.getArea());
		assertEquals(set("31005", "31017", "31020"), ids(find("area", "2", "bzone", "21")));
		assertEquals(set("31020", "31034"), ids(find("bedroom", "7")));
		assertEquals(set("31005", "31015", "31030"), ids(find("price", "3")));
		assertEquals(set("31001", "31008", "31017", "31023", "31034"), ids(find("decoration", "精装")));
		List<WantLoveInfor> tag = find("tag", "9");
		assertEquals(set("31008", "31023", "31041"), ids(tag));
		for (WantLoveInfor w : tag) {
			List<String> tags = new ArrayList<String>();
			// Each house that tag 9 keeps must list 现房 among its tag texts.
			for (HouseTags t : w.getHousetags()) tags.add(t.getContents());
			assertTrue(tags.toString(), tags.contains("现房"));
		}
		List<WantLoveInfor> eft = find("eft", "1");
		assertEquals(set("31001", "31005", "31015", "31020", "31034"), ids(eft));
		for (WantLoveInfor w : eft) assertNotEquals("null", w.getEft());
	}

	@Test
	public void orderSortsByPriceAndPagesRunOutIntoNull() {
		List<WantLoveInfor> all = find("order", "pd");
		// Pages hold 10 rows: page 1 gives 10, page 2 the remaining 3, and page 3 yields null
		// rather than an empty list.
		assertEquals(10, all.size());
		List<WantLoveInfor> rest = find("order", "pd", "page", "2");
		assertEquals(3, rest.size());
		assertEquals("13", rest.get(0).getTotal());
		all.addAll(rest);
		assertEquals(13, ids(all).size());
		// Adjacent prices across the joined pages must not rise, so the descending order has to
		// hold across the page boundary.
		for (int i = 1; i < all.size(); i++)
			assertTrue(all.get(i).getPrice(), Integer.parseInt(all.get(i - 1).getPrice()) >= Integer.parseInt(all.get(i).getPrice()));
		assertNull(find("order", "pd", "page", "3"));
		List<String> pa = new ArrayList<String>();
		// pa sorts ascending, so with price band 4 the four prices must come back in rising order.
		for (WantLoveInfor w : find("order", "pa", "price", "4")) pa.add(w.getPrice());
		assertEquals(Arrays.asList("10800", "11200", "12500", "13200"), pa);
	}

	/** ShouShuoActivity's search as it types. */
	List<KeyWordInf> search(String keyword) {
		final Got<List<KeyWordInf>> got = new Got<List<KeyWordInf>>();
		new KeyWordAsy(app, new OnGetKeyWord() {
			public void onGetKeywordJson(List<KeyWordInf> result) {
				got.set(result);
			}
		}).execute(Constants.keywordUri + "?city=" + "hf" + "&" + "kw=" + keyword + "&kwflag=" + "sercher");
		return got.await();
	}

	@Test
	public void searchFindsHousesByPartOfTheirNameAndNothingGivesNull() {
		List<KeyWordInf> found = search("滨湖");
		TreeSet<String> ids = new TreeSet<String>();
		for (KeyWordInf k : found) {
			assertTrue(k.getHousename(), k.getHousename().contains("滨湖"));
			ids.add(k.getHouseid());
		}
		assertEquals(set("31005", "31020"), ids);
		// A search with no match reaches the listener as null, not as an empty list.
		assertNull(search("无此楼盘"));
	}

	@Test
	public void detailOfAHouseParsesItsFactsTagsNewsPhotosAndPlans() {
		final Got<XinFangInfor> got = new Got<XinFangInfor>();
		new XinFangAsy(app, new OnGetxinfangInf() {
			public void getResult(XinFangInfor result) {
				got.set(result);
			}
		}).execute(Constants.xinfangpager + "?" + "city=" + "hf" + "&" + "houseid=" + "31020");
		XinFangInfor d = got.await();
		assertEquals("滨湖春晓花园", d.getHousename());
		assertEquals("10800", d.getPrice());
		assertEquals("5020", d.getEftid());
		assertEquals("1201", d.getKft());
		assertEquals(6, d.getHousetags().size());
		assertEquals("在售", d.getHousetags().get(0).getContents());
		assertFalse(d.getHousenews().getTitle().isEmpty());
		assertEquals(4, d.getHousephoto().size());
		assertEquals(4, d.getHousebedroomes().size());
		// The fourth floor-plan group is typeid 7, the kind HouseStyleTest opens with no plan.
		assertEquals("7", d.getHousebedroomes().get(3).getBedtypeid());
	}

	/**
	 * A failed download (a file the server does not have, or no network) reaches the album, image, tour-houses,
	 * sales-news and sign-up listeners as null.
	 */
	@Test
	public void failedRequestsGiveNull() {
		// An address on the image host that the server has no file for, used both as an album and
		// as an image.
		String missing = "http://i.estate.example/img/31020/";
		final Got<Object> album = new Got<Object>(), image = new Got<Object>();
		new SomeOneStyleAys(app, new OnGetsomeonePhotoesDataListener() {
			public void onGetSomeStyleDataPhotoesJson(List<SomeOneStylePhotoInf> list) {
				album.set(list);
			}
		}).execute(missing);
		assertNull(album.await());
		new LoadBitmapAsy(new onGetImageListener() {
			public void onGetImageResult(Bitmap result) {
				image.set(result);
			}
		}).execute(missing);
		assertNull(image.await());
		// The remaining loaders run while the http proxy points at a port where nothing listens.
		Harness.offline(() -> {
			final Got<LookFangInfor> tour = new Got<LookFangInfor>();
			new lookFangListAsy(app, new OnGetLookFangListener() {
				public void onGetLookResult(LookFangInfor result) {
					tour.set(result);
				}
			}).execute(Constants.lookfangkownUri + "?city=hf&kftid=1201");
			assertNull(tour.await());
			final Got<List<SellStateInfor>> news = new Got<List<SellStateInfor>>();
			new SellStateAsy(app, new OnGetSellStateListener() {
				public void getResult(List<SellStateInfor> result) {
					news.set(result);
				}
			}).execute(Constants.sellState + "?city=hf&houseid=31020&page=1&pagenum=10");
			assertNull(news.await());
			final Got<KftEftBaominginf> signUp = new Got<KftEftBaominginf>();
			new BaoMingAsy(app, new OnGetKftEftListener() {
				public void getResult(KftEftBaominginf inf) {
					signUp.set(inf);
				}
			}, "code").execute(Constants.kftEftUri + "?city=hf&");
			assertNull(signUp.await());
		});
	}

	/** GetDiscountActivity's group-buy sign-up. */
	int signUp(String mobile) throws Exception {
		final Got<KftEftBaominginf> got = new Got<KftEftBaominginf>();
		// The six sign-up fields are combined by EftKftLogMi.change and the result is encrypted
		// with AESAndBase64Util to form the request code.
		String code = AESAndBase64Util.encrypt(EftKftLogMi.change("hf", "5020", "android", "eft", "测试", mobile));
		new BaoMingAsy(app, new OnGetKftEftListener() {
			public void getResult(KftEftBaominginf inf) {
				got.set(inf);
			}
		}, code).execute(new StringBuilder(Constants.kftEftUri).append("?city=").append("hf").append("&").toString());
		return got.await().getStatus();
	}

	@Test
	public void signUpAnswers200ThenAlreadyForTheSameMobile() throws Exception {
		assertEquals(200, signUp("13805531020"));
		// The second sign-up with the same mobile must not get 200, so the server has to remember
		// the earlier one for the rest of the JVM.
		assertNotEquals(200, signUp("13805531020"));
	}

	/** MorePagerFragment's version check: is the server's versioncode above the local one? */
	boolean newer() {
		final Got<VersionInfo> got = new Got<VersionInfo>();
		// The local versioncode is read from the installed package and sent with the request.
		String local = GetLocalVersonCode.getCurrentVersion(app).getVersioncode();
		new GetServiceVersonInfAsy(app, new OngetServiceVersonListener() {
			public void getResut(VersionInfo version) {
				got.set(version);
			}
		}).execute(Constants.versionUri + "&versioncode=" + local);
		VersionInfo v = got.await();
		assertEquals(200, v.getStatus());
		// The codes are compared as integers, so 10 counts as newer than 9. A non-numeric code
		// throws NumberFormatException.
		return Integer.parseInt(v.getVersioncode()) > Integer.parseInt(local);
	}

	@Test
	public void versionCheckSeesANewerVersionOnlyWhenTheServerHasOne() {
		// Before any override, the server reports a version newer than the local one.
		assertTrue(newer());
		// With the server's code set to 1, the check must not see an update, so the local code is
		// at least 1.
		estate.EstateServer.setVersion("1", "false");
		assertFalse(newer());
	}
}
