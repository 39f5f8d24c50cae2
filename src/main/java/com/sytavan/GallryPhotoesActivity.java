/*
 * Shows a house's photos as swipeable pages with a page counter, album-type tabs, and drag and
 * pinch-zoom. onCreate reads the house id, city and two parallel lists of type names and type ids
 * from the starting Intent. It then binds the views, fills up to four tabs, and requests every
 * album, building one ImageView page per photo URL. Each bitmap comes from ImageLruCache, or from
 * a background download that decodes it, caches it and posts it to its page on the main thread.
 * Tapping a tab loads just that album and swaps the pager's pages, count and per-page names, while
 * one shared pair of matrices drives the touch handling for every page.
 */
package com.sytavan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalderix.Asy.SomeOneStyleAys;
import com.zalderix.cache.ImageLruCache;
import com.sytavan.Cont.SomeOneStylePhotoInf;
import com.sytavan.Cont.Uri.Constants;
import com.sytavan.interf.OnGetsomeonePhotoesDataListener;
import com.sytavan.utils.HttpUtil;
import com.sytavan.utils.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册界面
 */
public class GallryPhotoesActivity extends Activity implements OnClickListener,
		OnTouchListener {
	private ViewPager potoesPager;
	private TextView titleTextView, photostyleTextView, styleView1, styleView2,
			styleView3, styleView4, someOneNameTextView;
	private Gallery photoesGallery;
	/**
	 * Pages in pager order, so the index passed to onPageSelected is an index into this list;
	 * getSomeOneStyle replaces it with the tab album's pages.
	 */
	private List<View> listandView;
	/**
	 * Titles of the tab album's photos, one per result in result order; it is null until a tab
	 * album has loaded.
	 */
	private List<String> someoneNameList;
	/**
	 * setStyle copies the first four entries of listType and listTypeId into these fields, and
	 * onClick pairs tab N with nameN and typeIdN; an entry past the list length stays null.
	 */
	private String houseid, city, name1, name2, name3, name4, typeId1, typeId2,
			typeId3, typeId4;
	private ArrayList<String> listType;
	private ArrayList<String> listTypeId;
	private PhotoesAdapter adapter;
	private List<String> listName;
	private Bitmap bmp;
	// 图片张数
	private int pageCount, current = 1;
	// 相机缩放倍数
	private static final double ZOOM_IN_SCALE = 1.25;
	private static final double ZOOM_OUT_SCALE = 0.8;

	private int zoom_level = 0;

	/** 初始状态 */
	static final int NONE = 0;
	/** 拖动 */
	static final int DRAG = 1;
	/** 放大缩小 */
	static final int ZOOM = 2;
	/** 矩阵 */
	Matrix matrix = new Matrix();
	/** 原图saveMatrix */
	Matrix savedMatrix = new Matrix();
	/** 起点 */
	PointF start = new PointF();
	/** 中点 */
	PointF mid = new PointF();
	/** 开始放大距离 */
	float oldDist;
	/** 图片的宽高 */
	private float scaleWidth = 1.0f, scaleHeight = 1.0f;

	private LoadingDialog dialog;
	private Bitmap zoomedBMP;
	/**
	 * Set by onTouch: DRAG after one finger goes down, ZOOM once a second finger lands far enough
	 * away, and NONE after any finger lifts.
	 */
	int mode = NONE;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gallryphotoes_activity_layout);
		// 拿到传递过来的value数据
		Intent intent = getIntent();
		houseid = intent.getStringExtra("houseid");
		city = intent.getStringExtra("city");
		listType = intent.getStringArrayListExtra("type");
		listTypeId = intent.getStringArrayListExtra("typeid");
		dialog = new LoadingDialog(this);
		// initView must run before viewListener, setStyle and the getData callback, because they
		// all use the view fields it fills.
		initView();
		viewListener();
		setStyle();
		getData();
		putDataView();
	}

	/**
	 * Shows one tab per type name, up to four, and copies the matching names and type ids into
	 * fields. For example, two names make tabs 1 and 2 visible and set name1, name2, typeId1 and
	 * typeId2, while tabs 3 and 4 keep their layout visibility. listTypeId must hold at least as
	 * many entries as are read here, or get throws.
	 */
	private void setStyle() {
		if (listType != null) {
			int listSize = listType.size();
			Log.i("nini", "listSize=" + listSize);
			if (listSize >= 4) {
				styleView1.setVisibility(View.VISIBLE);
				styleView2.setVisibility(View.VISIBLE);
				styleView3.setVisibility(View.VISIBLE);
				styleView4.setVisibility(View.VISIBLE);
				name1 = listType.get(0);
				name2 = listType.get(1);
				name3 = listType.get(2);
				name4 = listType.get(3);
				typeId1 = listTypeId.get(0);
				typeId2 = listTypeId.get(1);
				typeId3 = listTypeId.get(2);
				typeId4 = listTypeId.get(3);
				styleView1.setText(listType.get(0));
				styleView2.setText(listType.get(1));
				styleView3.setText(listType.get(2));
				styleView4.setText(listType.get(3));

			} else if (listSize >= 3) {
				styleView1.setVisibility(View.VISIBLE);
				styleView2.setVisibility(View.VISIBLE);
				styleView3.setVisibility(View.VISIBLE);
				name1 = listType.get(0);
				name2 = listType.get(1);
				name3 = listType.get(2);
				typeId1 = listTypeId.get(0);
				typeId2 = listTypeId.get(1);
				typeId3 = listTypeId.get(2);
				styleView1.setText(listType.get(0));
				styleView2.setText(listType.get(1));
				styleView3.setText(listType.get(2));

			} else if (listSize >= 2) {
				styleView1.setVisibility(View.VISIBLE);
				styleView2.setVisibility(View.VISIBLE);
				name1 = listType.get(0);
				name2 = listType.get(1);
				typeId1 = listTypeId.get(0);
				typeId2 = listTypeId.get(1);
				styleView1.setText(listType.get(0));
				styleView2.setText(listType.get(1));

			} else if (listSize >= 1) {
				styleView1.setVisibility(View.VISIBLE);
				name1 = listType.get(0);
				typeId1 = listTypeId.get(0);
				styleView1.setText(listType.get(0));

			}

		}
	}

	/**
	 * Values are appended unencoded: city "sh" and houseid "12" give getAllPhotoes +
	 * "?city=sh&houseid=12", and a null value appends the text "null".
	 */
	private void getData() {
		Log.i("TAG", "走到这里了吗？？？？？？？");
		String allPhotoesUri = new StringBuilder(Constants.getAllPhotoes)
				.append("?city=").append(city).append("&houseid=")
				.append(houseid).toString();
		Log.i("TAG", "allPhotoesUri走到这里了吗？？？？？？？");
		new AllPhotoesAsy(this, new OnGetPhotoesDataListener() {
			public void onGetDataPhotoesJson(List<PhotoesInfor> result) {
				super.onGetDataPhotoesJson(result);

				// Views from every album go into one list, so the pager shows all albums back to
				// back and pageCount is their combined count, e.g. albums of 3 and 5 photos give
				// "1/8".
				listandView = new ArrayList<View>();

				listName = new ArrayList<String>();
				for (int i = 0; i < result.size(); i++) {

					PhotoesInfor photoesInfor = result.get(i);
					String typename = photoesInfor.getTypename();
					listName.add(typename);
					Log.i("TAG", "result 相册2=" + result);
					List<ItemPhotoesInfor> item = photoesInfor.getItem();
					int size = item.size();
					for (int f = 0; f < item.size(); f++) {
						ItemPhotoesInfor itemPhotoesInfor = item.get(f);
						String title = itemPhotoesInfor.getTitle();
						final String picUrl = itemPhotoesInfor.getUrl();
						// A photo without a URL gets no page and is not counted in pageCount, so
						// an album of 3 items with one null URL adds 2 pages.
						if (picUrl != null) {
							Log.i("TAG", "picUrl----------->" + picUrl);
							// Each photo gets its page now; a downloaded bitmap is put into it later.
							final ImageView iv = newPage(listandView);

							// A cache hit fills the page at once; each uncached photo starts its
							// own thread.
							Bitmap bitmap = ImageLruCache.getInstance()
									.getLruCache(picUrl);
							if (bitmap != null) {
								iv.setImageBitmap(bitmap);
							} else {
								new Thread() {
									public void run() {
										byte[] picture = HttpUtil
												.loadDataFromNet(picUrl, "get");
										Log.i("TAG", "picture=------相册" + picture);
										if (picture == null) {

											// 下载失败，这一页留空
										} else {

											Bitmap bitmap2 = BitmapFactory
													.decodeByteArray(picture,
															0, picture.length);
											Log.i("TAG", "bitmap 相册===" + bitmap2);
											// Caching under the URL lets a later load of the same
											// photo, such as from a tab album, skip the download.
											ImageLruCache.getInstance()
													.putLruCache(picUrl,
															bitmap2);
											showBitmap(iv, bitmap2);
										}

									};
								}.start();
							}

						}
					}

				}
				// The adapter is built only after every page exists, and later downloads fill
				// ImageViews already in the list, so it needs no refresh for them.
				adapter = new PhotoesAdapter();
				adapter.setDatas(listandView);
				potoesPager.setAdapter(adapter);
				// 拿到标题条目的数目
				pageCount = listandView.size();
				// 显示标题
				titleTextView.setText("1" + "/" + pageCount);

			};
		}).execute(allPhotoesUri);
	}

	private void putDataView() {

	}

	/** Adds an empty photo page to pages; touching it drags and zooms. */
	private ImageView newPage(List<View> pages) {
		ImageView iv = new ImageView(this);
		iv.setOnTouchListener(this);
		pages.add(iv);
		return iv;
	}

	/** Called on a download thread: the bitmap goes into its page on the main thread. */
	private void showBitmap(final ImageView iv, final Bitmap bitmap) {
		// runOnUiThread runs the Runnable on the main thread, where views may be changed.
		runOnUiThread(new Runnable() {
			public void run() {
				iv.setImageBitmap(bitmap);
			}
		});
	}

	private void viewListener() {
		// 注册事件
		potoesPager.setOnPageChangeListener(new OnPageChangeListener() {
			/** 人名 */
			private String someonName;

			public void onPageSelected(int arg0) {
				titleTextView.setText((arg0 + 1) + "/" + pageCount);
				if (someoneNameList != null && someoneNameList.size() >= arg0+1) {
					// 拿到标题条目
					someonName = someoneNameList.get(arg0);
				}
				someOneNameTextView.setText(someonName);
				// listandView is the list now in the pager, because getSomeOneStyle swaps it
				// together with the adapter.
				ImageView iv = (ImageView) listandView.get(arg0);
				iv.setOnTouchListener(GallryPhotoesActivity.this);

			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			public void onPageScrollStateChanged(int arg0) {

			}
		});
		styleView1.setOnClickListener(this);
		styleView2.setOnClickListener(this);
		styleView3.setOnClickListener(this);
		styleView4.setOnClickListener(this);

	}

	private void initView() {
		potoesPager = (ViewPager) findViewById(R.id.vp_photoes);
		titleTextView = (TextView) findViewById(R.id.tv_title);
		styleView1 = (TextView) findViewById(R.id.tv_style1);
		styleView2 = (TextView) findViewById(R.id.tv_style2);
		styleView3 = (TextView) findViewById(R.id.tv_style3);
		styleView4 = (TextView) findViewById(R.id.tv_style4);
		photostyleTextView = (TextView) findViewById(R.id.tv_photostyle);
		someOneNameTextView = (TextView) findViewById(R.id.tupian_name);

	}

	public void back(View v) {
		finish();
		overridePendingTransition(R.anim.pre_out_anim,R.anim.pre_in_anim);
	}

	/**
	 * Each tab builds the same URL with its own type id and passes its own name as the album
	 * title. For example, city "sh", houseid "12" and typeId2 "5" give getSomeOnePhotoes +
	 * "?city=sh&houseid=12&typeid=5".
	 */
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.tv_style1:
			String shijingtuUri1 = new StringBuilder(
					Constants.getSomeOnePhotoes).append("?city=").append(city)
					.append("&houseid=").append(houseid).append("&typeid=")
					.append(typeId1).toString();

			Log.i("wowo", "shijingtuUri=" + shijingtuUri1);
			getSomeOneStyle(shijingtuUri1, name1);
			break;
		case R.id.tv_style2:
			String shijingtuUri2 = new StringBuilder(
					Constants.getSomeOnePhotoes).append("?city=").append(city)
					.append("&houseid=").append(houseid).append("&typeid=")
					.append(typeId2).toString();

			Log.i("wowo", "shijingtuUri=" + shijingtuUri2);
			getSomeOneStyle(shijingtuUri2, name2);
			break;
		case R.id.tv_style3:
			String shijingtuUri3 = new StringBuilder(
					Constants.getSomeOnePhotoes).append("?city=").append(city)
					.append("&houseid=").append(houseid).append("&typeid=")
					.append(typeId3).toString();
			Log.i("wowo", "shijingtuUri=" + shijingtuUri3);
			getSomeOneStyle(shijingtuUri3, name3);
			break;
		case R.id.tv_style4:
			String shijingtuUri4 = new StringBuilder(
					Constants.getSomeOnePhotoes).append("?city=").append(city)
					.append("&houseid=").append(houseid).append("&typeid=")
					.append(typeId4).toString();
			Log.i("wowo", "shijingtuUri=" + shijingtuUri4);
			getSomeOneStyle(shijingtuUri4, name4);
			break;

		default:
			break;
		}
	}

	/**
	 * Loads one album type and replaces the pager content with it. pageCount becomes that album's
	 * count, and the names list is rebuilt so page names follow this album.
	 */
	private void getSomeOneStyle(String uri, final String name) {

		// Pages are replaced only for a non-null result; otherwise the old pages stay, but the
		// counter is still reset to 1 over the previous pageCount and the album name is still set.
		new SomeOneStyleAys(this, new OnGetsomeonePhotoesDataListener() {
			private List<View> listandView2;

			public void onGetSomeStyleDataPhotoesJson(
					List<SomeOneStylePhotoInf> result) {
				super.onGetSomeStyleDataPhotoesJson(result);

				if (result != null) {

					// Counts every result, including any without a URL, which gets no page.
					pageCount = result.size();

					listandView2 = new ArrayList<View>();
					// Rebuilt on each load so the names follow this album, not an earlier one.
					someoneNameList = new ArrayList<String>();
					
					for (int i = 0; i < result.size(); i++) {
						SomeOneStylePhotoInf someOneStylePhotoInf = result
								.get(i);
						String title = someOneStylePhotoInf.getTitle();
						someoneNameList.add(title);

						// 从后台读取图片
						final String picUrl = someOneStylePhotoInf.getUrl();
						if (picUrl != null) {

							Log.i("TAG", "picUrl----------->" + picUrl);
							final ImageView iv = newPage(listandView2);

							Bitmap bitmap = ImageLruCache.getInstance()
									.getLruCache(picUrl);
							if (bitmap != null) {
								iv.setImageBitmap(bitmap);

							} else {

								new Thread() {
									public void run() {
										byte[] picture = HttpUtil
												.loadDataFromNet(picUrl, "get");
										Log.i("TAG", "picture=------相册" + picture);
										if (picture == null) {

											// 下载失败，这一页留空
										} else {

											Bitmap bitmap2 = BitmapFactory
													.decodeByteArray(picture,
															0, picture.length);
											Log.i("TAG", "bitmap 相册===" + bitmap2);
											ImageLruCache.getInstance()
													.putLruCache(picUrl,
															bitmap2);
											showBitmap(iv, bitmap2);

										}

									};
								}.start();
							}

						}
					}

					PhotoesAdapter adapter2 = new PhotoesAdapter();
					adapter2.setDatas(listandView2);
					adapter2.notifyDataSetChanged();
					potoesPager.setAdapter(adapter2);
					// The page listener reads the pages shown now.
					listandView = listandView2;

				}
				// 显示标题
				titleTextView.setText("1" + "/" + pageCount);
				// 显示相册类型名
				photostyleTextView.setText(name);

				// The first page's name is set here directly, so the name matches page 1 right
				// after the swap.
				if (someoneNameList != null && !someoneNameList.isEmpty()) {
					String firstName = someoneNameList.get(0);

					someOneNameTextView.setText(firstName);
				}

			}

		}).execute(uri);
	}

	/***
	 * 事件处理
	 */
	public boolean onTouch(View v, MotionEvent event) {
		ImageView iv = (ImageView) v;
		Log.i("dddddffff", "触摸事件");
		// Masking off the pointer-index bits turns multi-touch actions into plain
		// ACTION_POINTER_DOWN and ACTION_POINTER_UP codes.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// The first touch takes over the fitted image's matrix, so the image does not jump.
			if (iv.getScaleType() != ImageView.ScaleType.MATRIX) {
				matrix.set(iv.getImageMatrix());
				iv.setScaleType(ImageView.ScaleType.MATRIX);
			}
			// 保存当前矩阵
			savedMatrix.set(matrix);
			// Drag offsets are measured from this point for the whole gesture.
			start.set(event.getX(), event.getY());
			mode = DRAG;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:// 第二个手指按下
			oldDist = spacing(event);
			// Fingers under 10 pixels apart stay in DRAG, which also keeps oldDist away from zero
			// as a later divisor: 8 pixels stays DRAG, while 40 pixels enters ZOOM.
			if (oldDist > 10f) {
				// 保存当前矩阵
				savedMatrix.set(matrix);
				// The zoom pivot is the midpoint of the first two fingers at the moment the second
				// one lands.
				mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
				mode = ZOOM;
			}
			break;
		case MotionEvent.ACTION_UP:
		// Lifting any finger, even one of two, ends the gesture, and nothing moves until a new
		// down event.
		case MotionEvent.ACTION_POINTER_UP:
			mode = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			// 如果拖放，图像
			if (mode == DRAG) {
				// 切换的位置
				matrix.set(savedMatrix);
				// Restoring savedMatrix first makes the offset the total since the down event
				// rather than since the last move. A down at (100,100) and a move to (130,90) give
				// postTranslate(30,-10).
				matrix.postTranslate(event.getX() - start.x, event.getY()
						- start.y);// 创建拖放的效果
			} else if (mode == ZOOM) {// 放大缩小图片
				float newDist = spacing(event);
				if (newDist > 10f) {
					matrix.set(savedMatrix);
					// The scale is relative to the finger spacing when the second finger landed
					// and is applied to savedMatrix, so it does not compound. Spacing going from
					// 200 to 300 pixels gives 1.5, and to 100 pixels gives 0.5.
					float scale = (newDist / oldDist);
					matrix.postScale(scale, scale, mid.x, mid.y);
				}
			}
			break;
		}
		// 显示图片
		iv.setImageMatrix(matrix);

		// Returning true for ACTION_DOWN keeps the following move and up events coming to this
		// listener.
		return true;

	}

	/***
	 * 两指间的距离
	 * 
	 * @param event
	 */
	private float spacing(MotionEvent event) {
		// Straight-line distance between pointers 0 and 1; offsets of 30 and 40 pixels give 50.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}
}
