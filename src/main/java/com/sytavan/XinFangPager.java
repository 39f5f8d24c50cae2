/*
 * Shows the detail page of one new-housing project, chosen by the "houseid" and "city" extras.
 * When the network is up, onCreate starts three asynchronous requests: the project detail
 * (getUriString), a list of similar projects (setlvData) and the list of all house styles
 * (getData2). The detail callback fills every text field, the tag buttons, the phone and group-buy
 * areas and the floor-plan strip. It then calls mapIn, which downloads a static map image on a
 * thread and hands it back through handler, and initFragment, which builds the photo pager. The
 * click handlers, and the methods named in the layout, read fields set by that callback, so before
 * it runs they pass nulls. A pull on the scroll view reloads only the detail.
 */
package com.sytavan;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mobstat.StatService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.sytavan.Cont.HouseBedRoom;
import com.sytavan.Cont.Housephoto;
import com.sytavan.Cont.Uri.Constants;
import com.sytavan.Cont.WantLoveInfor;
import com.sytavan.Photoes.ImageViewAdapter;
import com.sytavan.Photoes.PhotoesAActivity;
import com.sytavan.Photoes.PhotoesShowActivity;
import com.sytavan.adapter.Main_Vppager;
import com.sytavan.adapter.OneListAdapter;
import com.sytavan.fragment.JisuanqiActivity;
import com.sytavan.fragment.xinfangPhotoImagerViewFragment;
import com.sytavan.interf.OnGetDataListener;
import com.sytavan.interf.OnGetFuxinDataListener;
import com.sytavan.utils.HttpUtil;
import com.sytavan.utils.NetworkCheckUtil;
import com.sytavan.view.HorizontalListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class XinFangPager extends FragmentActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener, View.OnTouchListener,
		ViewPager.OnPageChangeListener {
	/**
	 * Tag rows, one per house tag; the detail callback makes the first k visible when the server
	 * sends k tags (k at most five).
	 */
	private LinearLayout ll1Layout, ll2Layout, ll3Layout, ll4Layout,
			ll5Layout;
	private List<ImageView> listImageView;
	private List<View> listImageView2;
	/**
	 * Created with no Looper argument while the activity is constructed, so it runs messages on
	 * the main thread. That lets background threads pass bitmaps here to be set on views. what 1
	 * puts a bitmap into housebedrooms1; what 2 is sent by mapIn and sets the map image, falling
	 * back to a placeholder when the download gave null.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				Bitmap bitmap = (Bitmap) msg.obj;
				if (bitmap != null) {
					housebedrooms1.setVisibility(View.VISIBLE);
					housebedrooms1.setImageBitmap(bitmap);
				}
				break;
			case 2:
				Bitmap bitMap = (Bitmap) msg.obj;
				if (bitMap == null) {
					mMapView.setBackgroundResource(R.drawable.noimg720x300);
				} else {
					mMapView.setImageBitmap(bitMap);
				}
				break;
			}
		};
	};
	/**
	 * Replaced with a new formatter on every getDateToString call.
	 */
	private static SimpleDateFormat sf = null;// 时间

	private TextView kftdetailTextView, telphoneView;
	/**
	 * Texts of the first five house tags, sent to TeSeActivity with the matching housetagId when a
	 * tag button is tapped.
	 */
	private String contents1, contents2, contents3, contents4, contents5;
	/**
	 * The selldataTime, sellTitle and sellContent values hold the latest news item, passed
	 * unchanged to SellInforContentActivity; sellTitle and sellContent may hold the literal
	 * "null".
	 */
	private String coverurl, selldataTime, sellTitle, sellContent;
	private FrameLayout fLayout;
	/**
	 * listId, listTypeName and listUri run in parallel: index i in each comes from the same
	 * Housephoto entry of the detail result.
	 */
	private ArrayList<String> listId;
	private ArrayList<String> listTypeName;
	private List<Bitmap> listBitmap;
	private List<View> listandView;
	private BaiduMap mMap;
	private String housename2;
	private List<String> listUri;
	private ImageView mMapView, housebedrooms1, housebedrooms2, eftImageView,
			telImageView, ivtelImageView, eftkftDivideImageView;
	private LinearLayout jisuanqiImageView;
	private LinearLayout add, lltelLayout;
	/**
	 * Set by the getData2 callback; the all-styles click in onClick only opens the next screen
	 * while this is non-null.
	 */
	List<AllHouseStyleInfor> mResult;
	private RelativeLayout sellRelativeLayout, vpxian;
	private TextView developer, style1, style2, style3, style4, style5,
			countVp, roomShu, plotratio, title, schedule,
			propertycorp, housebuildtype, content, greenrate,
			propertycharge, traffic, openingintro, anpaiView, lease,
			parkingspace, parking, share, discount, houseaddr, housename,
			houseproperty, housedecoration, price, license, positionTextView;
	private LinearLayout coutvpBacward;
	/**
	 * map_x and map_y come from the intent, but map_x2 and map_y2, set by the server detail, are
	 * the ones used for the map image and the map screen.
	 */
	private String map_x, map_y, houseid, city, discount3, eftdiscount,
			eftId, kftId, map_x2, map_y2, eftid2, roomHow, bedtypeid,
			zhuliUrl, plustel, housetagId1, housetagId2, housetagId3,
			housetagId4, housetagId5, name;
	/**
	 * Pager adapter for the photo fragments, built in initFragment; initImagetview also reads it.
	 */
	private Main_Vppager vpada;
	private OneListAdapter oneListadapter;

	private ListView lv;
	private HorizontalListView horizonlistView;
	private FragmentManager fmanager;
	private RelativeLayout groupRlLayout, lookLayout, rlBuyGroupTuan,
			rlBuyLookTuan, allfangstyleLayout;
	private ViewPager photoesPager;
	private PhotoesAdapter adapter;
	/**
	 * Photos are cached on disc but not in memory and decoded as RGB_565, which halves memory per
	 * pixel compared with ARGB_8888; one placeholder covers empty URLs, failures and the loading
	 * state.
	 */
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 必须在所有内容设置之前
		// Baidu map SDK setup is done before the layout is inflated, ahead of any map object this
		// screen uses.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.xinfangpager_activity_layout);
		options = new DisplayImageOptions.Builder().cacheOnDisc(true)
				.cacheInMemory(false)
				// 设置下载图片前，图片状态显示
				.resetViewBeforeLoading(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageForEmptyUri(R.drawable.noimg720x290)
				.showImageOnFail(R.drawable.noimg720x290)
				.showStubImage(R.drawable.noimg720x290)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
		// coverurl is read from the extras here, but map_x and map_y are only kept; the map uses
		// the server's coordinates.
		Intent intent = getIntent();
		fmanager = getSupportFragmentManager();
		houseid = intent.getStringExtra("houseid");
		coverurl = intent.getStringExtra("coverurl");
		map_x = intent.getStringExtra("map_x");// 视图需要的数据
		map_y = intent.getStringExtra("map_y");
		city = intent.getStringExtra("city");
		// Must run before the loads and viewListener, since both use the view fields it assigns.
		initView();

		// Without a network none of the three requests starts, and the views keep their layout
		// defaults; listeners are still attached below.
		if (NetworkCheckUtil.isNetworkAvailable(this)) {
			getUriString();
			setlvData();
			getData2();
		}
		viewListener();

		// Keeps the list, which sits inside the scroll view, from taking focus.
		lv.setFocusable(false);

		scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		scrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// A pull is allowed only from the top, and it loads the house again.
						getUriString();
						// Called straight away, so the refresh indicator hides while the new
						// request is still running.
						refreshView.onRefreshComplete();
					}
				});

	}

	protected void onStart() {
		super.onStart();

	}

	protected void onResume() {
		super.onResume();
		// Baidu statistics need the onResume and onPause calls in pairs to measure time spent on
		// this page.
		StatService.onResume(this);
	}

	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	/**
	 * Adds a fresh map icon to the "add" container; each call adds one more view.
	 */
	private void addIcon() {
		ImageView view = new ImageView(this);
		view.setImageResource(R.drawable.buynewhouse_map);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(params);
		add.addView(view);

	}

	/**
	 * Builds a Baidu static-map URL, 710 by 300 pixels at zoom 16, centred on the server
	 * coordinates. For example, map_x2 "117.2" and map_y2 "31.8" give "center=117.2,31.8". It has
	 * to run after the detail callback has set map_x2 and map_y2.
	 */
	private void mapIn() {
		final String mapUri = "http://api.map.baidu.com/staticimage?width=710"
				+ "&"
				+ "height=300"
				+ "&"
				+ "center="
				+ map_x2
				+ ","
				+ map_y2 + "&" + "zoom=16";

		// The download runs off the main thread, because Android forbids network calls there. The
		// bitmap, or null, goes back to handler as message what 2.
		new Thread() {
			public void run() {

				Bitmap bitmap = HttpUtil.getBitmap(mapUri, "get");
				Message message = Message.obtain();
				message.what = 2;
				message.obj = bitmap;
				handler.sendMessage(message);
			}
		}.start();

		// Shows the placeholder at once; the handler swaps in the downloaded image when it
		// arrives.
		mMapView.setImageResource(R.drawable.noimg720x300);

	}

	/**
	 * Puts one marker with the group-buy icon at a fixed LatLng on mMap.
	 */
	private void routePlan() {
		MarkerOptions markerOptions = new MarkerOptions();
		LatLng latlng = new LatLng(31.820968, 117.239344);
		markerOptions.position(latlng);
		BitmapDescriptor desc = BitmapDescriptorFactory
				.fromResource(R.drawable.buygroup_tuan_ico);
		markerOptions.icon(desc);
		mMap.addOverlay(markerOptions);

	}

	/**
	 * Requests projects similar to this one, for the same city and houseid.
	 */
	private void setlvData() {
		String newUri = Constants.xiaohuopanlike + "?" + "city=" + city + "&"
				+ "houseid=" + houseid;
		new LoadParentSeeAysTask(this, new OnGetDataListener() {
			private ArrayList<WantLoveInfor> mList;

			public void onGetDataThinJson(List<WantLoveInfor> result) {
				super.onGetDataThinJson(result);
				if (result != null) {
					// The first answer creates the adapter and keeps at most five items. For
					// example, eight results give subList(0, 5), and an empty result gives an
					// empty list. A later answer appends the whole result, with no cap.
					if (oneListadapter == null) {
						oneListadapter = new OneListAdapter();
						mList = new ArrayList<WantLoveInfor>();
						// 最多显示前5条
						mList.addAll(0, result.subList(0, Math.min(5, result.size())));
						oneListadapter.setData(mList);
						lv.setAdapter(oneListadapter);
					} else {
						mList.addAll(result);
						oneListadapter.setData(mList);
						lv.setAdapter(oneListadapter);
					}

				}
			}
		}).execute(newUri);
	}

	/**
	 * Named in the layout. overridePendingTransition has to come right after finish for the exit
	 * animation to apply.
	 */
	public void back(View v) {
		finish();
		overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);

	}

	/**
	 * This activity is the one listener for all these views; onClick picks the action by view id,
	 * and page changes on the photo pager update the counter in onPageSelected.
	 */
	private void viewListener() {
		lv.setOnItemClickListener(this);
		jisuanqiImageView.setOnClickListener(this);
		telImageView.setOnClickListener(this);
		style1.setOnClickListener(this);
		style2.setOnClickListener(this);
		style3.setOnClickListener(this);
		style4.setOnClickListener(this);
		style5.setOnClickListener(this);
		allfangstyleLayout.setOnClickListener(this);
		housebedrooms1.setOnClickListener(this);
		mMapView.setOnClickListener(this);
		photoesPager.setOnPageChangeListener(this);
		sellRelativeLayout.setOnClickListener(this);
		
	}

	public void sell(View v) {
		Intent intent = new Intent(this, SellStateActivity.class);
		intent.putExtra("city", city);
		intent.putExtra("houseid", houseid);
		startActivity(intent);
	}

	/**
	 * Does nothing until a detail load has created listTypeName.
	 */
	public void photoes(View v) {
		if (listTypeName != null) {
			Intent intent = new Intent(this, PhotoesAActivity.class);
			intent.putExtra("houseid", houseid);
			intent.putExtra("city", city);
			intent.putStringArrayListExtra("type", listTypeName);
			intent.putStringArrayListExtra("typeid", listId);
			startActivity(intent);
		}
	}

	/**
	 * Main loader, run from onCreate and from each pull-to-refresh. Every call builds the photo
	 * lists and fragments anew from the answer.
	 */
	private void getUriString() {
		String newUri = Constants.xinfangpager + "?" + "city=" + city + "&"
				+ "houseid=" + houseid;
		new XinFangAsy(this, new OnGetxinfangInf() {
			public void getResult(XinFangInfor result) {
				super.getResult(result);
				if (result != null) {
					scrollView.setVisibility(View.VISIBLE);
					llcenter.setVisibility(View.VISIBLE);
					kftId = result.getKft();
					eftId = result.getEft();

					// The server writes missing values as the string "null", not as JSON null.
					// That is why the checks in this callback compare with "null" and not with a
					// Java null.
					if (!"null".equals(result.getEft())) {
						eftid2 = result.getEftid();
						eftdiscount = result.getEftdiscount();
						anpaiView.setText(eftdiscount);
					}

					plustel = result.getPlustel();
					String tel = result.getShoptel();
					// plustel "0" means no extension: the small phone button is hidden and the
					// sales-office number is shown, with the big call button only when a group buy
					// (eft) exists. Otherwise, with an eft, the group-buy and call buttons show.
					// Without one, the row shows "400-000-0000转" plus the extension, so plustel
					// "25" gives "400-000-0000转25".
					if ("0".equals(plustel)) {
						telImageView.setVisibility(View.GONE);
						if (!"null".equals(eftId)) {
							lltelLayout.setVisibility(View.VISIBLE);
							telphoneView.setText("售楼处电话：" + tel);
							ivtelImageView.setVisibility(View.VISIBLE);
						} else {
							telphoneView.setText("售楼处电话：" + tel);
							lltelLayout.setVisibility(View.VISIBLE);
							ivtelImageView.setVisibility(View.GONE);
						}
					} else {
						if (!"null".equals(eftId)) {
							eftImageView.setVisibility(View.VISIBLE);
							ivtelImageView.setVisibility(View.VISIBLE);
						} else {
							lltelLayout.setVisibility(View.VISIBLE);
							telphoneView.setText("400-000-0000" + "转" + plustel);
							ivtelImageView.setVisibility(View.VISIBLE);
						}
					}

					// Saved for mapIn, which runs at the end of this callback, and for the map
					// screen.
					map_x2 = result.getMap_x();
					map_y2 = result.getMap_y();

					List<Housephoto> housephoto = result.getHousephoto();
					// Fresh lists on each load, so a refresh replaces the photo data and does not
					// append to it.
					listandView = new ArrayList<View>();

					listBitmap = new ArrayList<Bitmap>();
					listId = new ArrayList<String>();
					listTypeName = new ArrayList<String>();
					listUri = new ArrayList<String>();
					// Assumes the detail always has a housephoto list; an empty list leaves all
					// three lists empty and no photo pages are built.
					for (int i = 0; i < housephoto.size(); i++) {
						Housephoto housephoto2 = housephoto.get(i);
						String url = housephoto2.getUrl();

						listUri.add(url);

						String typeid = housephoto2.getTypeid();
						String type = housephoto2.getType();
						listId.add(typeid);
						listTypeName.add(type);
					}

					if (!"null".equals(result.getHousename())) {
						if (!"".equals(result.getHousename())) {
						}
					}
					String kftdetail = result.getKftdetail();
					kftdetailTextView.setText(kftdetail);
					housename2 = result.getHousename();
					// Room count of the main floor plan, shown in full-width brackets, so "3"
					// becomes "（3）".
					roomHow = result.getHousebedrooms().getRoom();
					roomShu.setText("（" + result.getHousebedrooms().getRoom()
							+ "）");
					positionTextView.setText(result.getHouseaddr());
					// Discount, opening info and address show "待定" (to be decided) when the value
					// is "null" or empty. The other fields below show "暂无" (none yet) in that
					// case.
					if (!"null".equals(result.getDiscount())) {
						if (!"".equals(result.getDiscount())) {
							discount.setText(result.getDiscount());
						} else {
							discount.setText("待定");
						}
					} else {
						discount.setText("待定");
					}

					housename.setText(result.getHousename());

					// A price of "null" or "0" shows "一房一价" (priced unit by unit); any other value
					// shows as an average, so "8000" becomes "均价8000元/平".
					if (!"null".equals(result.getPrice())
							&& !"0".equals(result.getPrice())) {
						price.setText("均价" + result.getPrice() + "元/平");
					} else {
						price.setText("一房一价");
					}

					if (!"null".equals(result.getOpeningintro())) {
						if (!"".equals(result.getOpeningintro())) {
							openingintro.setText(result.getOpeningintro());
						} else {
							openingintro.setText("待定");
						}
					} else {
						openingintro.setText("待定");
					}

					if (!"null".equals(result.getHouseaddr())) {
						if (!"".equals(result.getHouseaddr())) {
							houseaddr.setText(result.getHouseaddr());
						} else {
							houseaddr.setText("待定");
						}
					} else {
						houseaddr.setText("待定");
					}

					if (!"null".equals(result.getHouseproperty())) {
						if (!"".equals(result.getHouseproperty())) {
							houseproperty.setText(result.getHouseproperty());
						} else {
							houseproperty.setText("暂无");
						}
					} else {
						houseproperty.setText("暂无");
					}

					if (!"null".equals(result.getHousedecoration())) {
						if (!"".equals(result.getHousedecoration())) {
							housedecoration.setText(result
									.getHousedecoration());
						} else {
							housedecoration.setText("暂无");
						}
					} else {
						housedecoration.setText("暂无");
					}

					if (!"null".equals(result.getShare())) {
						if (!"".equals(result.getShare())) {
							share.setText(result.getShare());
						} else {
							share.setText("暂无");
						}
					} else {
						share.setText("暂无");
					}

					if (!"null".equals(result.getDeveloper())) {
						if (!"".equals(result.getDeveloper())) {
							developer.setText(result.getDeveloper());
						} else {

							developer.setText("暂无");
						}
					} else {

						developer.setText("暂无");
					}

					if (!"null".equals(result.getHousebuildtype())) {
						if (!"".equals(result.getHousebuildtype())) {
							housebuildtype.setText(result.getHousebuildtype());
						} else {
							housebuildtype.setText("暂无");
						}
					} else {
						housebuildtype.setText("暂无");
					}

					if (!"null".equals(result.getPropertycorp())) {
						if (!"".equals(result.getPropertycorp())) {
							propertycorp.setText(result.getPropertycorp());
						} else {
							propertycorp.setText("暂无");
						}
					} else {
						propertycorp.setText("暂无");
					}

					if (!"null".equals(result.getLicense())) {
						if (!"".equals(result.getLicense())) {
							license.setText(result.getLicense());
						} else {
							license.setText("暂无");
						}
					} else {
						license.setText("暂无");
					}

					if (!"null".equals(result.getTraffic())) {// 交通信息
						if (!"".equals(result.getTraffic())) {
							traffic.setText(result.getTraffic());
						} else {
							traffic.setText("暂无");
						}
					} else {
						traffic.setText("暂无");
					}

					if (!"null".equals(result.getParkingspace())) {
						if (!"".equals(result.getParkingspace())) {
							parkingspace.setText(result.getParkingspace());
						} else {
							parkingspace.setText("暂无");
						}
					} else {
						parkingspace.setText("暂无");
					}

					if (!"null".equals(result.getParking())) {
						if (!"".equals(result.getParking())) {
							parking.setText(result.getParking());
						} else {
							parking.setText("暂无");
						}
					} else {
						parking.setText("暂无");
					}

					// Green rate and plot ratio treat "0" and an empty string as missing, not
					// "null"; any other string is shown as sent.
					if (!"0".equals(result.getGreenrate())) {
						if (!"".equals(result.getGreenrate())) {
							greenrate.setText(result.getGreenrate());
						} else {
							greenrate.setText("暂无");
						}
					} else {
						greenrate.setText("暂无");
					}

					if (!"0".equals(result.getPlotratio())) {
						if (!"".equals(result.getPlotratio())) {
							plotratio.setText(result.getPlotratio());
						} else {
							plotratio.setText("暂无");
						}
					} else {
						plotratio.setText("暂无");
					}

					if (!"null".equals(result.getPropertycharge())) {
						if (!"".equals(result.getPropertycharge())) {
							propertycharge.setText(result.getPropertycharge());
						} else {
							propertycharge.setText("暂无");
						}
					} else {
						propertycharge.setText("暂无");
					}

					if (!"null".equals(result.getLease())) {
						if (!"".equals(result.getLease())) {
							lease.setText(result.getLease());
						} else {
							lease.setText("暂无");
						}
					} else {
						lease.setText("暂无");
					}

					if (!"null".equals(result.getSchedule())) {
						if (!"".equals(result.getSchedule())) {
							schedule.setText(result.getSchedule());
						} else {
							schedule.setText("暂无");
						}
					} else {
						schedule.setText("暂无");
					}

					// The dateline field is seconds since the epoch, so it is multiplied by 1000
					// to get milliseconds. For example, "1400000000" becomes 1400000000000 ms and
					// is shown as yyyy-MM-dd in the device's time zone. A house without news sends
					// "null" or "", and then there is no date.
					String dateline = result.getHousenews().getDateline();
					if (!"null".equals(dateline) && !"".equals(dateline)) {
						// dateline has to be all digits here, as Long.parseLong throws on anything
						// else.
						long timeInMillis = Long.parseLong(dateline);
						selldataTime = getDateToString(timeInMillis * 1000);
					}
					// Kept raw for the news screen, while the visible title gets "暂无" in its place
					// when missing.
					sellTitle = result.getHousenews().getTitle();
					if (!"null".equals(result.getHousenews().getTitle())) {
						if (!"".equals(result.getHousenews().getTitle())) {
							title.setText(result.getHousenews().getTitle());
						} else {
							title.setText("暂无");
						}
					} else {
						title.setText("暂无");
					}

					sellContent = result.getHousenews().getContent();
					if (!"null".equals(result.getHousenews().getContent())) {
						if (!"".equals(result.getHousenews().getContent())) {
							content.setText(result.getHousenews().getContent());
						} else {
							content.setText("暂无");
						}
					} else {
						content.setText("暂无");
					}

					// At most five tags are used. The nested size checks find the largest k from 1
					// to 5 that fits and fill the first k ids, texts, buttons and rows. For
					// example, three tags fill housetagId1 to housetagId3 and make style1 to
					// style3 and ll1 to ll3 visible. Tags past the fifth are ignored. Views are
					// only ever set VISIBLE here, never hidden.
					if (result.getHousetags().isEmpty()) {
					} else {
						if (result.getHousetags().size() >= 5) {
							contents1 = result.getHousetags().get(0)
									.getContents();
							contents2 = result.getHousetags().get(1)
									.getContents();
							contents3 = result.getHousetags().get(2)
									.getContents();
							contents4 = result.getHousetags().get(3)
									.getContents();
							contents5 = result.getHousetags().get(4)
									.getContents();

							ll1Layout.setVisibility(View.VISIBLE);
							ll2Layout.setVisibility(View.VISIBLE);
							ll3Layout.setVisibility(View.VISIBLE);
							ll4Layout.setVisibility(View.VISIBLE);
							ll5Layout.setVisibility(View.VISIBLE);

							housetagId1 = result.getHousetags().get(0)
									.getHousetag_id();
							housetagId2 = result.getHousetags().get(1)
									.getHousetag_id();
							housetagId3 = result.getHousetags().get(2)
									.getHousetag_id();
							housetagId4 = result.getHousetags().get(3)
									.getHousetag_id();
							housetagId5 = result.getHousetags().get(4)
									.getHousetag_id();

							style1.setText(result.getHousetags().get(0)
									.getContents());

							style2.setText(result.getHousetags().get(1)
									.getContents());
							style3.setText(result.getHousetags().get(2)
									.getContents());
							style4.setText(result.getHousetags().get(3)
									.getContents());
							style5.setText(result.getHousetags().get(4)
									.getContents());

							style1.setVisibility(View.VISIBLE);
							style2.setVisibility(View.VISIBLE);
							style3.setVisibility(View.VISIBLE);
							style4.setVisibility(View.VISIBLE);
							style5.setVisibility(View.VISIBLE);
						} else {
							if (result.getHousetags().size() >= 4) {
								contents1 = result.getHousetags().get(0)
										.getContents();
								contents2 = result.getHousetags().get(1)
										.getContents();
								contents3 = result.getHousetags().get(2)
										.getContents();
								contents4 = result.getHousetags().get(3)
										.getContents();
								ll1Layout.setVisibility(View.VISIBLE);
								ll2Layout.setVisibility(View.VISIBLE);
								ll3Layout.setVisibility(View.VISIBLE);
								ll4Layout.setVisibility(View.VISIBLE);

								housetagId1 = result.getHousetags().get(0)
										.getHousetag_id();
								housetagId2 = result.getHousetags().get(1)
										.getHousetag_id();
								housetagId3 = result.getHousetags().get(2)
										.getHousetag_id();
								housetagId4 = result.getHousetags().get(3)
										.getHousetag_id();

								style1.setText(result.getHousetags().get(0)
										.getContents());
								style2.setText(result.getHousetags().get(1)
										.getContents());
								style3.setText(result.getHousetags().get(2)
										.getContents());
								style4.setText(result.getHousetags().get(3)
										.getContents());

								style1.setVisibility(View.VISIBLE);
								style2.setVisibility(View.VISIBLE);
								style3.setVisibility(View.VISIBLE);
								style4.setVisibility(View.VISIBLE);

							} else {
								if (result.getHousetags().size() >= 3) {
									housetagId1 = result.getHousetags().get(0)
											.getHousetag_id();
									housetagId2 = result.getHousetags().get(1)
											.getHousetag_id();
									housetagId3 = result.getHousetags().get(2)
											.getHousetag_id();
									contents1 = result.getHousetags().get(0)
											.getContents();
									contents2 = result.getHousetags().get(1)
											.getContents();
									contents3 = result.getHousetags().get(2)
											.getContents();
									style1.setText(result.getHousetags().get(0)
											.getContents());
									style2.setText(result.getHousetags().get(1)
											.getContents());
									style3.setText(result.getHousetags().get(2)
											.getContents());
									style1.setVisibility(View.VISIBLE);
									style2.setVisibility(View.VISIBLE);
									style3.setVisibility(View.VISIBLE);
									ll1Layout.setVisibility(View.VISIBLE);
									ll2Layout.setVisibility(View.VISIBLE);
									ll3Layout.setVisibility(View.VISIBLE);
								} else {
									if (result.getHousetags().size() >= 2) {
										housetagId1 = result.getHousetags()
												.get(0).getHousetag_id();
										housetagId2 = result.getHousetags()
												.get(1).getHousetag_id();
										contents1 = result.getHousetags()
												.get(0).getContents();
										contents2 = result.getHousetags()
												.get(1).getContents();
										style1.setText(result.getHousetags()
												.get(0).getContents());
										style2.setText(result.getHousetags()
												.get(1).getContents());
										style1.setVisibility(View.VISIBLE);
										style2.setVisibility(View.VISIBLE);
										ll1Layout.setVisibility(View.VISIBLE);
										ll2Layout.setVisibility(View.VISIBLE);
									} else {

										if (result.getHousetags().size() >= 1) {
											housetagId1 = result.getHousetags()
													.get(0).getHousetag_id();
											contents1 = result.getHousetags()
													.get(0).getContents();
											style1.setText(result
													.getHousetags().get(0)
													.getContents());
											style1.setVisibility(View.VISIBLE);
											ll1Layout.setVisibility(View.VISIBLE);
										}

									}

								}

							}

						}
					}

					// The look-around group (kft) and the group buy (eft) each hide their block
					// when "null". The divider between them shows only when both exist.
					if (result.getKft().equals("null")) {
						lookLayout.setVisibility(View.GONE);
					} else {
						lookLayout.setVisibility(View.VISIBLE);
					}

					if (result.getEft().equals("null")) {
						groupRlLayout.setVisibility(View.GONE);
					} else {
						groupRlLayout.setVisibility(View.VISIBLE);
					}

					if (!result.getKft().equals("null")
							&& !result.getEft().equals("null")) {
						eftkftDivideImageView.setVisibility(View.VISIBLE);
					}

					final List<HouseBedRoom> housebedroomes = result
							.getHousebedroomes();
					// The floor-plan strip appears only when there is at least one plan. Tapping
					// item n opens its own style screen with that item's name, bedtypeid and
					// bedroomid, the last passed as "url". size and position are always "1".
					if (housebedroomes != null && housebedroomes.size() >= 1) {
						horizonlistView.setVisibility(View.VISIBLE);
						final HorilistHouseAdapter adapter = new HorilistHouseAdapter();

						adapter.setdata(housebedroomes);
						horizonlistView.setAdapter(adapter);
						horizonlistView
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {

									public void onItemClick(
											AdapterView<?> parent,
											View view, int position, long id) {
										String typename = housebedroomes.get(
												position).getName();
										String typeid = housebedroomes.get(
												position).getBedtypeid();
										String url = housebedroomes.get(
												position).getBedroomid();

										Intent intent = new Intent(
												XinFangPager.this,
												HouseStyleChilderActivity.class);
										intent.putExtra("houseid", houseid);
										intent.putExtra("city", city);
										intent.putExtra("typeid", typeid);
										intent.putExtra("size", "1");
										intent.putExtra("position",
												"1");
										intent.putExtra("typename",
												typename);
										intent.putExtra("url", url);
										startActivity(intent);

									}
								});
					}
					// Main floor plan data used by the iv_zhulifuxing1 click. zhuliUrl "null"
					// hides the all-styles entry, and allHouseStyle makes the same check.
					zhuliUrl = result.getHousebedrooms().getUrl();
					bedtypeid = result.getHousebedrooms().getBedtypeid();
					name = result.getHousebedrooms().getName();
					if ("null".equals(zhuliUrl)) {
						allfangstyleLayout.setVisibility(View.GONE);
					}
					// Kept last because mapIn needs map_x2 and map_y2, and initFragment needs
					// listUri, all set above.
					mapIn();
					initFragment();
				}
			}
		}).execute(newUri);
	}

	private PullToRefreshScrollView scrollView;
	private LinearLayout llcenter;

	/**
	 * Looks up every view this activity uses. Rl_buyGroup_tuan and Rl_buyLook_tuan are each bound
	 * to two fields that point at the same view.
	 */
	private void initView() {
		llcenter = (LinearLayout) findViewById(R.id.ll_center);
		sellRelativeLayout = (RelativeLayout) findViewById(R.id.rl_sellcotent);
		eftkftDivideImageView = (ImageView) findViewById(R.id.iv_kfteft_divive);
		vpxian = (RelativeLayout) findViewById(R.id.vp_xinfang_xian);
		horizonlistView = (HorizontalListView) findViewById(R.id.list_xinfang_huxing);
		lltelLayout = (LinearLayout) findViewById(R.id.ll_tel_phone);
		telphoneView = (TextView) findViewById(R.id.tel_phone);
		ll1Layout = (LinearLayout) findViewById(R.id.ll_1);
		ll2Layout = (LinearLayout) findViewById(R.id.ll_2);
		ll3Layout = (LinearLayout) findViewById(R.id.ll_3);
		ll4Layout = (LinearLayout) findViewById(R.id.ll_4);
		ll5Layout = (LinearLayout) findViewById(R.id.ll_5);

		ivtelImageView = (ImageView) findViewById(R.id.iv_buynewhouse_tel_bigbtn);
		eftImageView = (ImageView) findViewById(R.id.iv_buynewhouse_tuan_bigbtn);
		coutvpBacward = (LinearLayout) findViewById(R.id.xinfang_tv_countvpbackward);
		countVp = (TextView) findViewById(R.id.xinfang_tv_countvp);
		allfangstyleLayout = (RelativeLayout) findViewById(R.id.rl_xinfang_allfangstyle);
		jisuanqiImageView = (LinearLayout) findViewById(R.id.ll_jisuanqi);
		scrollView = (PullToRefreshScrollView) findViewById(R.id.pr_scrollview);
		photoesPager = (ViewPager) findViewById(R.id.vp_xinfang_photoes);
		add = (LinearLayout) findViewById(R.id.container_iv);
		mMapView = (ImageView) findViewById(R.id.iv_map_search);
		rlBuyGroupTuan = (RelativeLayout) findViewById(R.id.Rl_buyGroup_tuan);
		rlBuyLookTuan = (RelativeLayout) findViewById(R.id.Rl_buyLook_tuan);
		anpaiView = (TextView) findViewById(R.id.tv_anpai);
		kftdetailTextView = (TextView) findViewById(R.id.tv_kftdetail);
		style1 = (TextView) findViewById(R.id.tv_zaishou);
		style2 = (TextView) findViewById(R.id.tv_shuangwei);
		style3 = (TextView) findViewById(R.id.tv_taiyangtai);
		style4 = (TextView) findViewById(R.id.tv_studyfang);
		style5 = (TextView) findViewById(R.id.tv_pinpaikaifashang);
		roomShu = (TextView) findViewById(R.id.tv_kuohao1);
		positionTextView = (TextView) findViewById(R.id.tv_position_content);
		RelativeLayout dongtaiLayout = (RelativeLayout) findViewById(R.id.Rll_dongtai);
		telImageView = (ImageView) findViewById(R.id.iv_buynewhouse_tel_btn);
		lv = (ListView) findViewById(R.id.lv);
		housename = (TextView) findViewById(R.id.tv_title);
		price = (TextView) findViewById(R.id.tv_junjia);
		discount = (TextView) findViewById(R.id.tv_youhui);
		openingintro = (TextView) findViewById(R.id.tv_kaipan);

		houseaddr = (TextView) findViewById(R.id.tv_position);
		TextView decoration = (TextView) findViewById(R.id.tv_start_time);
		title = (TextView) findViewById(R.id.tv_start);
		schedule = (TextView) findViewById(R.id.tv_progress_contents);
		content = (TextView) findViewById(R.id.tv_start_contents);
		houseproperty = (TextView) findViewById(R.id.tv_zhuzhai);// 物业类型
		housedecoration = (TextView) findViewById(R.id.tv_maopi);
		share = (TextView) findViewById(R.id.tv_zhi);
		developer = (TextView) findViewById(R.id.tv_who);
		housebuildtype = (TextView) findViewById(R.id.tv_kinder1);
		propertycorp = (TextView) findViewById(R.id.tv_hospital_name);
		license = (TextView) findViewById(R.id.tv_hefeishi);
		traffic = (TextView) findViewById(R.id.tv_traffic_how);
		propertycharge = (TextView) findViewById(R.id.tv_wuye_money_zhi);
		parkingspace = (TextView) findViewById(R.id.tv_bili_zhi);
		parking = (TextView) findViewById(R.id.tv_parking_zhi);
		greenrate = (TextView) findViewById(R.id.tv_lvhualv_zhi);
		plotratio = (TextView) findViewById(R.id.tv_rongjilv_zhi);
		lease = (TextView) findViewById(R.id.tv_howyear);
		groupRlLayout = (RelativeLayout) findViewById(R.id.Rl_buyGroup_tuan);
		lookLayout = (RelativeLayout) findViewById(R.id.Rl_buyLook_tuan);

		housebedrooms1 = (ImageView) findViewById(R.id.iv_zhulifuxing1);
		housebedrooms2 = (ImageView) findViewById(R.id.iv_zhulifuxing2);
	}

	/**
	 * Named in the layout: shows the rl_yinchang block and hides ll_yinchang, looking both up
	 * again on each tap.
	 */
	public void clickBtn(View v) {
		LinearLayout ll = (LinearLayout) findViewById(R.id.rl_yinchang);
		ll.setVisibility(View.VISIBLE);
		LinearLayout ll_yinchang = (LinearLayout) findViewById(R.id.ll_yinchang);
		ll_yinchang.setVisibility(View.GONE);

	}

	/**
	 * Turns on the home-as-up arrow and shows the action bar. NewApi is suppressed because
	 * getActionBar needs API 11.
	 */
	@SuppressLint("NewApi")
	private void initactionBar() {
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.show();
	}

	/**
	 * Opens a new XinFangPager for the chosen similar project on top of this one. Only houseid,
	 * city and coverurl are passed; the new page gets its map position from its own detail load.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		WantLoveInfor infor = (WantLoveInfor) oneListadapter
				.getItem(position);
		String city2 = infor.getCity();
		String houseid2 = infor.getHouseid();
		String coverurl2 = infor.getCoverurl();
		Intent i = new Intent(this, XinFangPager.class);
		i.putExtra("houseid", houseid2);
		i.putExtra("city", city2);
		i.putExtra("coverurl", coverurl2);
		startActivity(i);
	}

	/**
	 * Handles the views registered in viewListener. Values that come from the detail, such as tag
	 * ids, plan ids and coordinates, are null until that load has finished.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.vp_xinfang_photoes:
			Intent intent11 = new Intent(this, GallryPhotoesActivity.class);
			intent11.putExtra("houseid", houseid);
			intent11.putExtra("city", city);
			startActivity(intent11);
			break;
		case R.id.ll_jisuanqi:
			Intent jisuanIntent = new Intent(this, JisuanqiActivity.class);
			startActivity(jisuanIntent);
			break;

		case R.id.iv_buynewhouse_tel_btn:
			dalogTel();
			break;
		// Each of the five tag buttons opens TeSeActivity with the id and text of the tag at the
		// same index, 0 to 4.
		case R.id.tv_zaishou:
			Intent teSeIntent1 = new Intent(this, TeSeActivity.class);
			teSeIntent1.putExtra("id", housetagId1);
			teSeIntent1.putExtra("city", city);
			teSeIntent1.putExtra("contents", contents1);
			startActivity(teSeIntent1);

			break;
		case R.id.tv_shuangwei:
			Intent teSeIntent2 = new Intent(this, TeSeActivity.class);
			teSeIntent2.putExtra("id", housetagId2);
			teSeIntent2.putExtra("city", city);
			teSeIntent2.putExtra("contents", contents2);
			startActivity(teSeIntent2);
			break;
		case R.id.tv_taiyangtai:
			Intent teSeIntent3 = new Intent(this, TeSeActivity.class);
			teSeIntent3.putExtra("id", housetagId3);
			teSeIntent3.putExtra("city", city);
			teSeIntent3.putExtra("contents", contents3);
			startActivity(teSeIntent3);
			break;
		case R.id.tv_studyfang:
			Intent teSeIntent4 = new Intent(this, TeSeActivity.class);
			teSeIntent4.putExtra("id", housetagId4);
			teSeIntent4.putExtra("city", city);
			teSeIntent4.putExtra("contents", contents4);
			startActivity(teSeIntent4);
			break;
		case R.id.tv_pinpaikaifashang:

			Intent teSeIntent5 = new Intent(this, TeSeActivity.class);
			teSeIntent5.putExtra("id", housetagId5);
			teSeIntent5.putExtra("city", city);
			teSeIntent5.putExtra("contents", contents5);
			startActivity(teSeIntent5);

			break;
		case R.id.Rl_buyGroup_tuan:// 去看看团购的房价
			Intent baoming = new Intent(this, GetDiscountActivity.class);
			startActivity(baoming);
			break;
		case R.id.rl_sellcotent:
			Intent intentsell = new Intent(this,SellInforContentActivity.class);
			intentsell.putExtra("content",sellContent);
			intentsell.putExtra("title", sellTitle);
			intentsell.putExtra("dateline", selldataTime);
			startActivity(intentsell);
			break;
		// Opens only once getData2 has returned a non-null list; until then the tap does nothing.
		case R.id.rl_xinfang_allfangstyle:
			// 跳转到主力房型的全部房型

			if (mResult != null) {
				Intent intent = new Intent(this, AllHouseStyleActivity.class);
				intent.putExtra("city", city);
				intent.putExtra("houseid", houseid);
				startActivity(intent);
			}
			break;
		// Opens the main floor plan, using the bedtypeid and name kept from the detail's
		// housebedrooms.
		case R.id.iv_zhulifuxing1:
			Intent intent7 = new Intent(this, HouseStyleChilderActivity.class);
			intent7.putExtra("houseid", houseid);
			intent7.putExtra("city", city);
			intent7.putExtra("typeid", bedtypeid);
			intent7.putExtra("size", "1");
			intent7.putExtra("position", "1");
			intent7.putExtra("typename", name);
			startActivity(intent7);

			break;
		// Passes the server coordinates map_x2 and map_y2, not the ones from the launching intent.
		case R.id.iv_map_search:
			Intent intentToMap = new Intent(this, XinFangMapActivity.class);
			intentToMap.putExtra("map_x", map_x2);
			intentToMap.putExtra("map_y", map_y2);
			startActivity(intentToMap);
			break;
		case R.id.iv_buynewhouse_tuan_bigbtn:
			Intent intent = new Intent(this, JoinTuanBuyActivity.class);
			startActivity(intent);

			break;
		}

	}

	/**
	 * Only a plustel of "0", or none before the detail has loaded, means there is no extension,
	 * and then a short toast replaces the dialog. For any other value the dial string
	 * becomes "tel:400-000-0000,<plustel>", where the comma makes the dialer pause before sending
	 * the extension digits. For example, plustel "25" dials "400-000-0000,25".
	 */
	private void dalogTel() {
		AlertDialog.Builder builider = new AlertDialog.Builder(this);
		if (plustel == null || "0".equals(plustel)) {
			Toast.makeText(this, "非常抱歉，暂无联系方式", Toast.LENGTH_SHORT).show();
		} else {
			final String title = "400-000-0000," + plustel;
			builider.setTitle(title);
			builider.setPositiveButton("呼叫",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_CALL);
							intent.addCategory(Intent.CATEGORY_DEFAULT);
							// ACTION_CALL dials at once without opening the dialer first, which on
							// Android needs the CALL_PHONE permission.
							intent.setData(Uri.parse("tel:" + title));
							startActivity(intent);
						}
					});
			// An empty listener is enough, since a dialog button closes the dialog on its own.
			builider.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
			builider.show();
		}

	}

	/**
	 * The back key finishes without the custom transition that back(View) uses.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK)
			finish();
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Returning false leaves every touch to the view's normal handling.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	/**
	 * Named in the layout; same dialog as the small phone button.
	 */
	public void ask(View v) {
		dalogTel();

	}

	/**
	 * Sends the group-buy discount, name and eft id from the detail; each is null if the detail
	 * has not loaded or has no group buy.
	 */
	public void joinTuanBuy(View v) {
		Intent intent = new Intent(this, GetDiscountActivity.class);
		intent.putExtra("discount3", eftdiscount);
		intent.putExtra("housename2", housename2);
		intent.putExtra("city", city);
		intent.putExtra("eftId", eftid2);
		startActivity(intent);

	}

	public void patnerInfor(View v) {

		Intent intent = new Intent(this, PatnerSeeActivity.class);
		intent.putExtra("city", city);
		intent.putExtra("houseid", houseid);
		startActivity(intent);

	}

	/**
	 * Only zhuliUrl equal to "null" blocks the tap. Before the detail loads zhuliUrl is null,
	 * which is not equal to "null", so the screen opens.
	 */
	public void allHouseStyle(View v) {
		if (!"null".equals(zhuliUrl)) {
			Intent intent = new Intent(this, AllHouseStyleActivity.class);
			intent.putExtra("city", city);
			intent.putExtra("houseid", houseid);
			startActivity(intent);
		}

	}

	/**
	 * Same extras as joinTuanBuy, sent to the same screen.
	 */
	public void buyGroup_tuan(View v) {
		Intent intent = new Intent(this, GetDiscountActivity.class);
		intent.putExtra("discount3", eftdiscount);
		intent.putExtra("housename2", housename2);
		intent.putExtra("city", city);
		intent.putExtra("eftId", eftid2);
		startActivity(intent);
	}

	/**
	 * Passes the project name and the look-around group id (kft) to the sign-up screen.
	 */
	public void buyLook_tuan(View v) {
		Intent baoming = new Intent(this, BaomingActivity.class);
		baoming.putExtra("title", housename2);
		baoming.putExtra("kftid", kftId);
		baoming.putExtra("city", city);
		startActivity(baoming);
	}

	public void map(View v) {
		Intent intent = new Intent(this, XinFangMapActivity.class);
		intent.putExtra("map_x", map_x2);
		intent.putExtra("map_y", map_y2);
		startActivity(intent);
	}

	/**
	 * Loads all house styles only to learn whether any exist: a null answer hides the all-styles
	 * entry, and the answer is kept in mResult.
	 */
	private void getData2() {
		String newUri = Constants.allHouseStyle + "?" + "city=" + city + "&"
				+ "houseid=" + houseid;
		new AllHouseStyleAsy(this, new OnGetFuxinDataListener() {

			@Override
			public void onGetFuxingDataThinJson(List<AllHouseStyleInfor> result) {

				super.onGetFuxingDataThinJson(result);
				mResult = result;
				if (result == null) {
					allfangstyleLayout.setVisibility(View.GONE);
				}

			}
		}).execute(newUri);

	}

	/**
	 * Builds one plain ImageView per photo URL, loaded with the shared options. It also reads
	 * listViewfrag and vpada, which initFragment sets, so it relies on initFragment having run
	 * first.
	 */
	private void initImagetview() {

		if (listUri != null) {
			if (listUri.size() >= 1) {

				vpxian.setVisibility(View.VISIBLE);
			}
			listImageView2 = new ArrayList<View>();

			for (int i = 0; i < listUri.size(); i++) {
				ImageView iv = new ImageView(this);
				String url = listUri.get(i);
				ImageLoader.getInstance().displayImage(url, iv, options);
				listImageView2.add(iv);
			}

			if (listImageView2 != null && listViewfrag.size() >= 1) {
				ImageViewAdapter vpada = new ImageViewAdapter(listImageView2);
				vpada.notifyDataSetChanged();

				photoesPager.setAdapter(vpada);
			}

			if (listViewfrag != null && listUri != null
					&& listViewfrag.size() >= 1) {

				xinfangPhotoImagerViewFragment fragment = (xinfangPhotoImagerViewFragment) listViewfrag
						.get(0);
				countVp.setVisibility(View.VISIBLE);
				coutvpBacward.setVisibility(View.VISIBLE);
				countVp.setText(1 + "/" + listUri.size());
				xinfangPhotoImagerViewFragment fragment2 = (xinfangPhotoImagerViewFragment) vpada
						.getItem(0);

				ImageView ivImageView2 = fragment2.ivImageView();
				if (ivImageView2 != null) {
					ivImageView2.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(XinFangPager.this,
									PhotoesShowActivity.class);
							intent.putExtra("houseid", houseid);
							intent.putExtra("city", city);
							intent.putExtra("url", listUri.get(0));
							intent.putStringArrayListExtra("type", listTypeName);
							intent.putStringArrayListExtra("typeid", listId);
							startActivity(intent);
						}

					});
				}

			}
		}

	}

	/**
	 * Builds one photo fragment per URL, each given the URL both in its constructor and in its
	 * arguments bundle. The adapter is set when the fragment count equals the URL count, which
	 * holds whenever the loop completes.
	 */
	private void initFragment() {

		if (listUri != null) {
			if (listUri.size() >= 1) {

				vpxian.setVisibility(View.VISIBLE);
			}
			listViewfrag = new ArrayList<Fragment>();

			for (int i = 0; i < listUri.size(); i++) {

				xinfangPhotoImagerViewFragment fragment = new xinfangPhotoImagerViewFragment(
						this, houseid, city, listUri.get(i), listTypeName,
						listId);
				Bundle bundle = new Bundle();
				String url = listUri.get(i);
				bundle.putString("url", url);
				fragment.setArguments(bundle);

				listViewfrag.add(fragment);
			}

			if (listViewfrag != null
					&& listViewfrag.size() == listUri.size()) {
				vpada = new Main_Vppager(fmanager, listViewfrag);
				vpada.notifyDataSetChanged();
				photoesPager.setAdapter(vpada);
			}

			if (listViewfrag != null && listUri != null
					&& listViewfrag.size() >= 1) {

				xinfangPhotoImagerViewFragment fragment = (xinfangPhotoImagerViewFragment) listViewfrag
						.get(0);
				countVp.setVisibility(View.VISIBLE);
				coutvpBacward.setVisibility(View.VISIBLE);
				// The counter starts at the first page, so six photos show "1/6"; onPageSelected
				// keeps it in step later.
				countVp.setText(1 + "/" + listUri.size());
				xinfangPhotoImagerViewFragment fragment2 = (xinfangPhotoImagerViewFragment) vpada
						.getItem(0);

				// The click handler that opens the full photo view is attached only if the first
				// fragment already returns an image view at this point.
				ImageView ivImageView2 = fragment2.ivImageView();
				if (ivImageView2 != null) {
					ivImageView2.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(XinFangPager.this,
									PhotoesShowActivity.class);
							intent.putExtra("houseid", houseid);
							intent.putExtra("city", city);
							intent.putExtra("url", listUri.get(0));
							intent.putStringArrayListExtra("type", listTypeName);
							intent.putStringArrayListExtra("typeid", listId);
							startActivity(intent);
						}

					});
				}

			}
		}

	}

	/**
	 * Photo fragments for the pager, one per entry of listUri and in the same order.
	 */
	private List<Fragment> listViewfrag;

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/**
	 * arg0 is the zero-based page index, so the second of six photos shows "2/6". listUri must
	 * already be set, which holds once initFragment has given the pager its pages.
	 */
	@Override
	public void onPageSelected(int arg0) {

		countVp.setText((arg0 + 1) + "/" + listUri.size());

	}

	/**
	 * Formats milliseconds as yyyy-MM-dd in the device's default time zone, creating a new
	 * formatter on each call and storing it in sf.
	 */
	public static String getDateToString(long time) {
		Date d = new Date(time);
		sf = new SimpleDateFormat("yyyy-MM-dd");
		return sf.format(d);
	}

}
