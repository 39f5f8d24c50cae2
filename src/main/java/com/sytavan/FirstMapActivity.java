/*
 * Shows a map of property listings for one city and lets the user narrow them through four
 * drop-down filter popups: area and sub-area, bedroom type, price and sort order, and a "more"
 * panel with decoration, tags and elevator. onCreate starts an asynchronous fetch of the filter
 * choices, inflates the popup views, centres the map on coordinates read from preferences and,
 * when a network is available, fetches matching listings. Each filter choice writes one of the
 * shared filter fields and calls getData, which puts every filter field into one query and passes
 * the returned coordinates to addOverlay to redraw the markers. The lists behind the area, price
 * and more popups stay null until the choice fetch returns, so their adapters and labels are
 * filled on the first tap after that.
 */
package com.sytavan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.GroundOverlayOptions;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mobstat.StatService;
import com.sytavan.Cont.AreaInfor;
import com.sytavan.Cont.Bzone;
import com.sytavan.Cont.Decoration;
import com.sytavan.Cont.PriceInfor;
import com.sytavan.Cont.TagsInfor;
import com.sytavan.Cont.TiaoJianInfor;
import com.sytavan.Cont.Uri.Constants;
import com.sytavan.Cont.WantLoveInfor;
import com.sytavan.fragment.ShouShuoActivity;
import com.sytavan.interf.OnGetDataListener;
import com.sytavan.interf.OngetTiaoJianJson;
import com.sytavan.utils.NetworkCheckUtil;
import com.sytavan.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: FirstMapActivity
 * @Description: 地图显示界面
 */
public class FirstMapActivity extends Activity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, AdapterView.OnItemClickListener {
	// 适配器
	private ArrayAdapter<String> adapter1;
	/**
	 * Holds the fixed bedroom choices from huxingArray; the bedroom row click handler calls
	 * getView on it to reach the tapped row.
	 */
	private ArrayAdapter<String> adapter2;
	/**
	 * Holds the price labels followed by the two sort labels, in the same order as priceIdList, so
	 * a list position indexes both lists.
	 */
	private ArrayAdapter<String> adapter3;

	// 板块适配器
	private ArrayAdapter<String> adapteritem;
	// 列表中被点击的文本
	private TextView areaRowView;
	/**
	 * Each holds the row view from the most recent tap in its list; each tap reassigns it before
	 * it is compared with the matching Index field.
	 */
	private TextView bzoneRowView;
	private TextView huxingRowView;
	private TextView priceRowView;
	private TextView orderRowView;

	// 定义上一次点击过黄色的文本和当前点击的文本
	private TextView areaIndex;
	/**
	 * The highlighted row of each list, or null before the first choice. A tap compares the new
	 * row with this by reference; only a different row restores the old one to a white background
	 * and black text and takes its place.
	 */
	private TextView bzoneIndex;
	private TextView huxingIndex;
	private TextView priceIndex;
	private TextView orderIndex;

	// 导航栏
	private TextView pop1View1; // 区域，地域View
	/**
	 * The tab labels are overwritten with the chosen area or sub-area, bedroom and price names, so
	 * after a choice they show the current filter rather than the layout text.
	 */
	private TextView pop1View2; // 户型，当前点击的户型
	private TextView pop1View3; // 价格
	private TextView pop1View4; // 更多

	// popwindow的布局
	private View popwindow1;
	/**
	 * Inflated in initPopwindows; every opening of a popup wraps the same view in a new
	 * PopupWindow, so selections and highlights inside a popup survive closing it.
	 */
	private View popwindow2;
	private View popwindow3;
	private View popwindow4;

	// 控件popwindow1的控件
	private ListView p1liListView; // 区域
	private ListView p2liListView; // 板块
	/**
	 * One entry per area, in listArea order, each a possibly empty list of sub-area names;
	 * bzoneidString holds the matching IDs at the same two indexes.
	 */
	private List<List<String>> bzoneString; // 板块名字
	private List<List<String>> bzoneidString; // 板块ID
	// 控件popwindow2的控件
	private ListView huxingListView; // 户型控件
	/**
	 * The tapped index itself is sent as the bedroom filter, so 不限 at index 0 sends 0 and 四居及以上 at
	 * index 4 sends 4.
	 */
	private final String[] huxingArray = { "不限", "一居", "二居", "三居", "四居及以上",
			"跃层", "复式", "别墅", "标准层" };
	private ListView mengListView;

	// 控件popwindow3的控件
	private ListView priceListView;
	/**
	 * Server price labels followed by two sort labels appended in getSelectData; priceIdList holds
	 * the matching IDs and ends with pd and pa, so both lists have the same length.
	 */
	private List<String> priceStringList;// 价格List
	private List<String> priceIdList;// priceID

	// 控件popwindow4的控件
	private List<String> nameStringList;
	/**
	 * Parallel decoration lists: nameStringList holds the values sent as the decoration filter,
	 * zhuangxiuStringList the labels shown on the three decoration buttons.
	 */
	private List<String> zhuangxiuStringList;
	private TextView zhuangxiu1;
	private TextView zhuangxiu2;
	private TextView zhuangxiu3;
	private LinearLayout zhuangxiu1Layout;
	private LinearLayout zhuangxiu2Layout;
	private LinearLayout zhuangxiu3Layout;
	/**
	 * The decoration button currently highlighted, or null; the reset button clears it and
	 * restores its background.
	 */
	private LinearLayout zhuangxiuIndecot;
	// 标签Tags

	private TextView tags1TextView;
	private TextView tags2TextView;
	private TextView tags3TextView;
	private TextView tags4TextView;
	private TextView tags5TextView;
	private TextView tags7TextView;
	private TextView tags8TextView;
	private TextView tags9TextView;
	/**
	 * Nine tag buttons; button n sends tagsidList entry n-1 as the tag filter, and tagsidList.get
	 * throws IndexOutOfBoundsException when fewer entries arrived than the tapped button needs.
	 */
	private LinearLayout tage1Layout;
	private LinearLayout tage2Layout;
	private LinearLayout tage3Layout;
	private LinearLayout tage4Layout;
	private LinearLayout tage5Layout;
	private LinearLayout tage6Layout;
	private LinearLayout tage7Layout;
	private LinearLayout tage8Layout;
	private LinearLayout tage9Layout;
	/**
	 * The tag button currently highlighted, or null; a new tag replaces the previous one, so only
	 * one tag is sent at a time.
	 */
	private LinearLayout tagsIndetor;
	private List<String> tagsStringList;
	private List<String> tagsidList;
	/**
	 * Area names and IDs at matching indexes, filled in getSelectData and read by onItemClick.
	 */
	private List<String> listArea;
	private List<String> listAreaId;

	// 有无电梯
	private Switch switchButton;
	/**
	 * Apply and reset buttons inside the more popup; apply fetches, reset only clears the choices.
	 */
	private LinearLayout okButton;
	private LinearLayout deleteButton;
	// popwindow1
	private PopupWindow p1;
	// popwindow2
	private PopupWindow p2;
	// popwindow3
	private PopupWindow p3;
	// popwindow4
	private PopupWindow p4;
	private RelativeLayout rlshoushouLayout; // 搜索
	/**
	 * Built from huxingArray on the first bedroom tab tap and read by the bedroom click handler to
	 * label the tab.
	 */
	private List<String> list; // 户型列表
	/**
	 * Map controller taken from mView in onCreate; addOverlay clears and redraws its overlays on
	 * every fetch result.
	 */
	private BaiduMap mMap;
	private MapView mView;
	// 筛选的区域数据
	private String areaId;
	// 筛选板块数据
	private String bzoneid;
	// 筛选户型数据
	private int huxingid;
	// 筛选价格数据
	private String priceId;
	// 筛选特色数据
	private String tagesId;
	// 筛选电梯数据
	private String eftString = "";
	// 筛选价格升降
	private String orderId;
	// 获得的城市值，传值
	private String city;
	// 全局的水平和垂直方向
	private double x;
	/**
	 * The stored longitude (x) and latitude (y); onCreate passes them as LatLng(y, x).
	 */
	private double y;
	// 记录装修点击的状态
	private String zhuangxiuName = "";
	/**
	 * The open/close toggles of p1 to p4; true means the
	 * next tap opens.
	 */
	private boolean p2Closed = true;
	private boolean p1Closed = true;
	/**
	 * True until adapter3, adapter1 and adapter2 are created; each is created once.
	 */
	private boolean needPriceAdapter = true;
	private boolean needAreaAdapter = true;
	private boolean needHuxingAdapter = true;
	// 定义控制四个popwindow的开关，初始为true
	private boolean p4Closed = true;
	private boolean p3Closed = true;
	// 地理参数
	private LatLng position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The map SDK has to be initialised before setContentView inflates the layout that holds
		// the MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.firstmap_activity_layout);
		// 获取定位城市值
		city = getIntent().getStringExtra("city");
		// 异步获得Json数据
		getSelectData();
		// 数据初始化方法,并初始化popwindow
		initView();
		// viewListener registers listeners on views that initPopwindows looks up, so this call has
		// to come first; getSelectData has already run it once.
		initPopwindows();
		// 控件注册监听
		viewListener();
		// 获取全局变量
		x = SPUtils.getLocate(this, "x");
		y = SPUtils.getLocate(this, "y");
		// 地图控件
		mView = (MapView) findViewById(R.id.bmapView_first);
		mMap = mView.getMap();
		// Keeps zoom between levels 15 and 19; MyLocationListenner zooms relative to this maximum.
		mMap.setMaxAndMinZoomLevel(19, 15);
		// The stored y goes in as latitude and x as longitude: stored x=120.5 and y=30.2 centre
		// the camera on latitude 30.2, longitude 120.5.
		LatLng ll = new LatLng(y, x);
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
		mMap.setMapStatus(u);
		// 网络判断
		if (NetworkCheckUtil.isNetworkAvailable(this)) {
			// 异步获取默认数据
			getData();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// 百度统计数据
		StatService.onResume(this);
		// The MapView is told of each activity lifecycle step; onResume and onPause also report to
		// the statistics service.
		mView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		// 百度统计数据
		StatService.onPause(this);
		// Pausing the MapView here matches the onResume call above.
		mView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Destroys the MapView with the activity.
		mView.onDestroy();
	}

	/**
	 * @Title: getSelectData
	 * @Description: 获取POPwindow所取得的筛选条件
	 * @return void 返回类型
	 */
	private void getSelectData() {
		// 筛选条件Uri
		String TiaoJianUri = "http://house.listing.example/interface_list_houseproperty.html?city=" + city;
		// 异步获取
		new TiaoJianAsy(FirstMapActivity.this, new OngetTiaoJianJson() {

			// Runs when the choice fetch finishes and builds the area, sub-area, price, decoration
			// and tag lists that onClick and the popup handlers read.
			@SuppressWarnings("unchecked")
			@Override
			public void getData(TiaoJianInfor result) {
				super.getData(result);
				// 没有网络时result为null
				if (result == null) {
					// Returning leaves every list null; the area, price and more tab handlers test
					// listArea, priceStringList and zhuangxiuStringList for null before using
					// them.
					return;
				}
				// 获取list（bzone）
				List<Bzone> bzoneList;
				// 获取Area数据
				List<AreaInfor> areaList = result.getArea();
				// bzoneString and bzoneidString get an entry for every area, empty where it has no
				// bzone list, so their indexes match listArea.
				bzoneString = new ArrayList<List<String>>();
				bzoneidString = new ArrayList<List<String>>();
				listArea = new ArrayList<String>();
				listAreaId = new ArrayList<String>();
				// Each area adds one name, one ID and one pair of sub-area lists, so index i means
				// the same area in all four lists.
				for (int i = 0; i < areaList.size(); i++) {
					// 区域名字和ID
					String contens = areaList.get(i).getContens();
					String id2 = areaList.get(i).getId();
					Log.i("vvv", "contents=" + contens);
					listArea.add(contens);
					listAreaId.add(id2);
					// 区域下的板块
					bzoneList = areaList.get(i).getBzone();
					List<String> listcontents = new ArrayList<String>();
					List<String> bzoneIdList = new ArrayList<String>();
					// An area without sub-areas still gets two empty lists rather than none, which
					// keeps the indexes aligned and lets onItemClick test size() > 0.
					if (bzoneList != null) {
						for (int j = 0; j < bzoneList.size(); j++) {
							// 板块名字
							String contents = bzoneList.get(j).getContents();
							// 板块ID
							String id = bzoneList.get(j).getId();
							listcontents.add(contents);
							bzoneIdList.add(id);
						}
					}
					bzoneString.add(listcontents);
					bzoneidString.add(bzoneIdList);
				}
				// 取得价格数据
				List<PriceInfor> PriceList = result.getPrice();
				priceIdList = new ArrayList<String>();
				priceStringList = new ArrayList<String>();
				for (int i = 0; i < PriceList.size(); i++) {
					// 每个对象
					PriceInfor priceInfor = PriceList.get(i);
					// 价格名字
					String tips = priceInfor.getTips();
					// 价格ID
					String id = priceInfor.getId();
					priceStringList.add(tips);
					priceIdList.add(id);
				}
				// The two sort entries are always last, and the price click handler treats the
				// final two positions as sort order: with 4 price ranges the lists hold 6 entries,
				// and positions 4 and 5 set orderId to pd or pa.
				priceStringList.add("价格由高到低");
				priceStringList.add("价格由低到高");
				priceIdList.add("pd");
				priceIdList.add("pa");
				nameStringList = new ArrayList<String>();
				zhuangxiuStringList = new ArrayList<String>();
				// 取得装修数据
				List<Decoration> zhuangxiuList = result.getDecoration();
				// Only the first three decoration entries reach the UI: onClick shows labels 0 to
				// 2 when at least three exist, and the three decoration buttons read names 0 to 2.
				for (int i = 0; i < zhuangxiuList.size(); i++) {
					// 获得对象
					String contents = zhuangxiuList.get(i).getContents();
					// 获得装修的名字
					String name = zhuangxiuList.get(i).getName();
					nameStringList.add(name);
					zhuangxiuStringList.add(contents);
				}
				// 取得Tags数据
				List<TagsInfor> tagsList = result.getTags();
				tagsStringList = new ArrayList<String>();
				tagsidList = new ArrayList<String>();
				// Tag IDs and labels are kept at matching indexes; the tag buttons read the IDs by
				// fixed index 0 to 8.
				for (int i = 0; i < tagsList.size(); i++) {
					// 取得一个对象
					TagsInfor tagsInfor = tagsList.get(i);
					// 标签名字
					String contents = tagsInfor.getContents();
					// 标签ID
					String id = tagsInfor.getId();
					tagsidList.add(id);
					tagsStringList.add(contents);
				}
			}
		}).execute(TiaoJianUri);
		// 初始化POPWIndow
		initPopwindows();
	}

	/**
	 * @Title: viewListener
	 * @Description: 控件监听
	 * @return void 返回类型
	 */
	private void viewListener() {
		// 导航栏的监听
		pop1View1.setOnClickListener(this);
		// Every tab, decoration button, tag button, apply and reset button and the search bar
		// share onClick, which switches on the view ID; the elevator switch goes to
		// onCheckedChanged.
		pop1View2.setOnClickListener(this);
		pop1View3.setOnClickListener(this);
		pop1View4.setOnClickListener(this);
		// 装修类型监听
		zhuangxiu1Layout.setOnClickListener(this);
		zhuangxiu2Layout.setOnClickListener(this);
		zhuangxiu3Layout.setOnClickListener(this);
		// 保存和删除按钮监听
		okButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		// tags控件的监听
		tage1Layout.setOnClickListener(this);
		tage2Layout.setOnClickListener(this);
		tage3Layout.setOnClickListener(this);
		tage4Layout.setOnClickListener(this);
		tage5Layout.setOnClickListener(this);
		tage6Layout.setOnClickListener(this);
		tage7Layout.setOnClickListener(this);
		tage8Layout.setOnClickListener(this);
		tage9Layout.setOnClickListener(this);
		// 是否有无电梯按钮
		switchButton.setOnCheckedChangeListener(this);
		// 搜索
		rlshoushouLayout.setOnClickListener(this);
	}

	/**
	 * @Title: initPopwindows
	 * @Description: 初始化POPWINDOW
	 * @return void 返回类型
	 */
	private void initPopwindows() {
		// popwindow1
		popwindow1 = getLayoutInflater().inflate(R.layout.popwindow1, null);
		// The left list shows areas and the right list the chosen area's sub-areas, filled in
		// onItemClick.
		p1liListView = (ListView) popwindow1.findViewById(R.id.p1_list1);
		p2liListView = (ListView) popwindow1.findViewById(R.id.p1_list2);
		// popwindow2
		popwindow2 = getLayoutInflater().inflate(R.layout.popwindow2, null);
		// The bedroom list gets its adapter on the first bedroom tab tap.
		huxingListView = (ListView) popwindow2
				.findViewById(R.id.tv_popwindow2_list);
		// popwindow3
		popwindow3 = getLayoutInflater().inflate(R.layout.popwindow3, null);
		// The price list gets its adapter on the first price tab tap after the choices arrive.
		priceListView = (ListView) popwindow3
				.findViewById(R.id.popwindow3_listview);
		// popwindow4
		popwindow4 = getLayoutInflater().inflate(R.layout.popwindow4, null);
		// 装修1控件
		zhuangxiu1 = (TextView) popwindow4.findViewById(R.id.buyfang_zhuangxiu1);
		// 装修1,2,3
		zhuangxiu2 = (TextView) popwindow4.findViewById(R.id.buyfang_zhuangxiu2);
		zhuangxiu3 = (TextView) popwindow4.findViewById(R.id.buyfang_zhuangxiu3);
		// 装修点击的Layout
		zhuangxiu1Layout = (LinearLayout) popwindow4
				.findViewById(R.id.ll_buyfang_zhuangxiu1); // 装修种类一
		zhuangxiu2Layout = (LinearLayout) popwindow4
				.findViewById(R.id.ll_buyfang_zhuangxiu2); // 装修种类二
		zhuangxiu3Layout = (LinearLayout) popwindow4
				.findViewById(R.id.ll_buyfang_zhuangxiu3); // 装修种类三
		// 保存和删除
		okButton = (LinearLayout) popwindow4.findViewById(R.id.ll_buyfang_ok); // ok按钮布局
		deleteButton = (LinearLayout) popwindow4
				.findViewById(R.id.ll_buyfang_delete); // 删除
		// 标签点击的Layout
		tage1Layout = (LinearLayout) popwindow4.findViewById(R.id.ll_tags1);
		// Lookups run on popwindow4 rather than the activity because these views live in the more
		// popup's layout.
		tage2Layout = (LinearLayout) popwindow4.findViewById(R.id.ll_tags2);
		tage3Layout = (LinearLayout) popwindow4.findViewById(R.id.ll_tags3);
		tage4Layout = (LinearLayout) popwindow4.findViewById(R.id.ll_tags4);
		tage5Layout = (LinearLayout) popwindow4.findViewById(R.id.ll_tags5);
		tage6Layout = (LinearLayout) popwindow4.findViewById(R.id.ll_tags6);
		tage7Layout = (LinearLayout) popwindow4.findViewById(R.id.ll_tags7);
		tage8Layout = (LinearLayout) popwindow4.findViewById(R.id.ll_tags8);
		tage9Layout = (LinearLayout) popwindow4.findViewById(R.id.ll_tags9);
		// 控件
		tags1TextView = (TextView) popwindow4.findViewById(R.id.buyfang_tags1);
		tags2TextView = (TextView) popwindow4.findViewById(R.id.buyfang_tags2);
		tags3TextView = (TextView) popwindow4.findViewById(R.id.buyfang_tags3);
		tags4TextView = (TextView) popwindow4.findViewById(R.id.buyfang_tags4);
		tags5TextView = (TextView) popwindow4.findViewById(R.id.buyfang_tags5);
		tags7TextView = (TextView) popwindow4.findViewById(R.id.buyfang_tags7);
		tags8TextView = (TextView) popwindow4.findViewById(R.id.buyfang_tags8);
		tags9TextView = (TextView) popwindow4.findViewById(R.id.buyfang_tags9);

		// 有无电梯控件
		switchButton = (Switch) popwindow4.findViewById(R.id.mTogBtn);
	}

	/**
	 * @Title: initView
	 * @Description: 数据初始化
	 */
	private void initView() {
		// These views are in the activity layout itself, unlike the popup views from
		// initPopwindows.
		pop1View1 = (TextView) findViewById(R.id.tv_popwindow1); // 区域，地域View
		pop1View2 = (TextView) findViewById(R.id.tv_popwindow2); // 户型View
		pop1View3 = (TextView) findViewById(R.id.tv_popwindow3); // 价格
		pop1View4 = (TextView) findViewById(R.id.tv_popwindow4); // 更多
		rlshoushouLayout = (RelativeLayout) findViewById(R.id.rl_popmapbuynewfang_shousuo); // 手搜
	}

	/**
	 * @return void 返回类型
	 * @Title: getData
	 * @Description: 异步获取网络数据
	 */
	private void getData() {
		// 地图满足条件的Uri
		String mapfindfangUri = Constants.mapFindFangUri + "?city=" + city
				+ "&bzone=" + bzoneid + "&bedroom=" + huxingid + "&price="
				+ priceId + "&decoration=" + zhuangxiuName + "&tag=" + tagesId
				+ "&eft=" + eftString + "&order=" + orderId + "&area=" + areaId;

		// 异步获取
		new BuynewFangAys(FirstMapActivity.this, new OnGetDataListener() {
			// Recreated on each callback, so each response is drawn on its own after addOverlay
			// clears the map.
			private List<String> listX;
			private List<String> listY;

			@SuppressWarnings("unchecked")
			@Override
			public void onGetDataThinJson(List<WantLoveInfor> result) {
				super.onGetDataThinJson(result);
				// 没有满足条件的楼盘时result为null
				if (result == null) {
					// A null result still goes to addOverlay, which clears the old markers and
					// shows the no-listing toast.
					addOverlay(null, null);
					return;
				}
				listX = new ArrayList<String>();
				listY = new ArrayList<String>();
				// 取得list的值
				for (int i = 0; i < result.size(); i++) {
					String map_x = result.get(i).getMap_x();
					Log.i("地图买房", "map_x=" + map_x);
					String map_y = result.get(i).getMap_y();
					// Coordinates stay strings here; addOverlay parses them, so a non-numeric
					// value throws NumberFormatException there.
					listX.add(map_x);
					listY.add(map_y);
				}
				Log.i("地图买房", "listX的长度" + listX.size());
				// Both lists have one entry per listing in result order, as addOverlay expects.
				addOverlay(listX, listY);
			}
		}).execute(mapfindfangUri);
	}

	/**
	 * @Title: addGroundOverlay
	 * @Description: 给地图添加图片覆盖物
	 * @return void 返回类型
	 */
	@SuppressWarnings("unused")
	private void addGroundOverlay() {
		// 两个对角的点
		LatLng southwest = new LatLng(39.922350, 116.380338);
		LatLng northeast = new LatLng(39.947246, 116.414977);
		// 图片选项
		GroundOverlayOptions overlay = new GroundOverlayOptions();
		// The same drawable resource is loaded for the overlay image each call.
		BitmapDescriptor bdGround = BitmapDescriptorFactory
				.fromResource(R.drawable.buynewhouse_map);
		// 覆盖范围
		LatLngBounds bounds = new LatLngBounds.Builder().include(southwest)
				.include(northeast).build();
		// 添加图片
		overlay.positionFromBounds(bounds).image(bdGround).transparency(0.8f);
		// 把图片添加到Map中显示出来
		mMap.addOverlay(overlay);

	}

	/**
	 * @Title: addInfoWindow
	 * @Description: 添加InfoWindow
	 */
	@SuppressWarnings("unused")
	private void addInfoWindow() {
		// 创建InfoWindow展示的view
		Button btn = new Button(this);
		// A button built in code serves as the info window content, shown at a fixed point with a
		// y offset of -10.
		btn.setBackgroundResource(R.drawable.buynewhouse_kan_ico);
		btn.setText("点我");
		// 定义用于显示该InfoWindow的坐标点
		LatLng lat = new LatLng(39.915168, 116.403875);
		// 创建InfoWindow
		InfoWindow info = new InfoWindow(btn, lat, -10);
		mMap.showInfoWindow(info);
	}

	/**
	 * @Title: addTextOptions
	 * @Description: 给地图添加文本
	 * @return void 返回类型
	 */
	@SuppressWarnings("unused")
	private void addTextOptions() {
		// Adds one text overlay with an ARGB font colour, size 16 and a 45 degree rotation at a
		// fixed point.
		TextOptions options = new TextOptions();
		// 文字的坐标
		LatLng position = new LatLng(39.915168, 116.403875);
		options.fontColor(0xFFFF0000).fontSize(16).position(position);
		options.text("我好想站在天安门的城楼上看日出...");
		options.rotate(45);
		// 添加文本
		mMap.addOverlay(options);
	}

	/**
	 * @Title: addPolygonOptions
	 * @Description: 给地图添加多边形Options
	 * @return void 返回类型
	 */
	@SuppressWarnings("unused")
	private void addPolygonOptions() {
		// Draws a triangle from three fixed points with a stroke of width 5 and a translucent
		// fill.
		PolygonOptions options = new PolygonOptions();
		LatLng point1 = new LatLng(40.043119, 116.377070);
		LatLng point2 = new LatLng(40.042882, 116.362367);
		LatLng point3 = new LatLng(40.027361, 116.381069);
		List<LatLng> list = new ArrayList<LatLng>();
		list.add(point1);
		list.add(point2);
		list.add(point3);
		options.points(list);
		// 边框
		options.stroke(new Stroke(5, 0xAA00FF00)).fillColor(0xAAFFFF00);
		mMap.addOverlay(options);
	}

	/**
	 * @Title: setMapType
	 * @Description: 设置地图的类型
	 */
	@SuppressWarnings("unused")
	private void setMapType() {
		// Switches to satellite tiles and turns on the traffic and heat map layers.
		mMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE); // 地图的类型
		mMap.setTrafficEnabled(true); // 开启交通图
		mMap.setBaiduHeatMapEnabled(true); // 开启百度热力图
	}

	/**
	 * @Title: addOverlay
	 * @Description: 添加覆盖物
	 * @param listX
	 * @param listY
	 * @return void 返回类型
	 */
	private void addOverlay(List<String> listX, List<String> listY) {

		// One MarkerOptions is reused for every point, with its position and icon set again before
		// each addOverlay call.
		MarkerOptions options = new MarkerOptions();
		// 清除上一次的覆盖物
		mMap.clear();
		// 判断是否有值
		if (listX != null) {
			// listY has to be at least as long as listX; getData always fills the two together.
			for (int i = 0; i < listX.size(); i++) {
				// 得到x,y 值
				String x = listX.get(i);// 水平值
				String y = listY.get(i);// 垂直值
				// y is parsed as latitude and x as longitude, so map_x=120.5 and map_y=30.2 give
				// LatLng(30.2, 120.5).
				Double y1 = Double.valueOf(y);
				Double x1 = Double.valueOf(x);
				// The position field keeps the last point drawn.
				position = new LatLng(y1, x1);
				// 设置图片区域的位置
				options.position(position);
				// 设置图片的图标
				BitmapDescriptor descriptor = BitmapDescriptorFactory
						.fromResource(R.drawable.buynewhouse_map2);
				// 得到图片图标
				BitmapDescriptor tuanIcon = BitmapDescriptorFactory
						.fromResource(R.drawable.buygroup_tuan_ico);
				// 显示图标
				options.icon(descriptor);
				// 可拖拽
				options.draggable(true).zIndex(14);
				// 放在地图上
				mMap.addOverlay(options);
				// 设置图片显示在地图上的位置,四个角的坐标
				LatLng southwest = new LatLng(y1 - 0.00001, x1 - 0.00001);
				// A square 0.00001 degrees either side of the point: around 30.2, 120.5 the
				// corners are 30.19999, 120.49999 and 30.20001, 120.50001, so the image covers a
				// tiny area centred on the marker.
				LatLng northeast = new LatLng(y1 + 0.00001, x1 + 0.00001);
				LatLngBounds bounds = new LatLngBounds.Builder()
						.include(northeast).include(southwest).build();
				// 设置图片的属性
				OverlayOptions ooGround = new GroundOverlayOptions()
						.positionFromBounds(bounds).image(descriptor)
						.transparency(0.8f);
				// The marker icon is drawn a second time as a ground image over that small square.
				mMap.addOverlay(ooGround);
				// 显示区域中心显示地图
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(bounds
						.getCenter());
				// Recentring runs once per point, and the centre of the square is the point
				// itself, so after the loop the map is centred on the last listing.
				mMap.setMapStatus(u);
			}
			// The listener is replaced on every non-null result and only logs the tap.
			mMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
				@Override
				public boolean onMarkerClick(Marker marker) {
					Log.i("TAG", "点击了");
					return false;
				}
			});
		} else {
			// 弹出Toast，告诉用户没有房子
			Toast.makeText(this, "该条件下没有可供参考的楼盘", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * @return void 返回类型
	 * @Title: back
	 * @Description: 返回功能
	 */
	// 返回
	public void back(View v) {
		// Closes this screen and applies the pre_out and pre_in transition.
		finish();
		// 进入动画
		overridePendingTransition(R.anim.pre_out_anim, R.anim.pre_in_anim);
	}

	@Override
	public void onClick(View v) {
		// One handler for every view registered in viewListener, keyed by view ID; tab cases
		// prepare data then toggle their popup, the rest update filter fields.
		switch (v.getId()) {
		// 第一个popwindow区域
		case R.id.tv_popwindow1:
			// 适配器创建数据
			if (needAreaAdapter && listArea != null) {
				// Built only on the first tap after listArea arrived; before the choice fetch
				// returns, the popup opens without an adapter and the next tap tries again.
				adapter1 = new ArrayAdapter<String>(this,
						R.layout.buyfanglisttex_adapte_layout, listArea);
				p1liListView.setAdapter(adapter1);
				p1liListView.setDividerHeight(0);
				Log.i("vvv", "listArea=" + listArea);
				needAreaAdapter = false;
			}
			// 调用PopWindow
			initPopWindow1(v);
			break;
		// 第二个popwindow户型
		case R.id.tv_popwindow2:
			// 适配器创建
			if (needHuxingAdapter) {
				// The bedroom choices need no network data, so this list is built on the first tap
				// in any case.
				list = new ArrayList<String>();
				for (int i = 0; i < huxingArray.length; i++) {
					list.add(huxingArray[i]);
				}
				adapter2 = new ArrayAdapter<String>(this,
						R.layout.buyfanglisttex_adapte_layout, list);
				Log.i("vvv", "adapter=" + adapter2);
				Log.i("vvv", "list=" + list);
				needHuxingAdapter = false;
				huxingListView.setAdapter(adapter2);
			}
			// 开启popupWindow2
			initPopWindow2(v);
			break;
		// 价格
		case R.id.tv_popwindow3:
			// 适配器创建（只需要创建一次）
			if (needPriceAdapter && priceStringList != null) {
				// Like the area list, built once and only after priceStringList exists.
				adapter3 = new ArrayAdapter<String>(this,
						R.layout.buyfanglisttex_adapte_layout, priceStringList);
				priceListView.setAdapter(adapter3);
				needPriceAdapter = false;
			}
			// 开启popupWindow3
			initPopWindow3(v);
			break;
		// 更多popwindow4
		case R.id.tv_popwindow4:
			// 每次点进去，判断长度（至少为3，否则不更新数据）
			if (zhuangxiuStringList != null && zhuangxiuStringList.size() >= 3) {
				// The labels are copied on every opening, so choices that arrive later show the
				// next time the panel opens.
				String namezhuangxiu1 = zhuangxiuStringList.get(0);
				String namezhuangxiu2 = zhuangxiuStringList.get(1);
				String namezhuangxiu3 = zhuangxiuStringList.get(2);
				// 设置装修的名字
				zhuangxiu1.setText(namezhuangxiu1);
				zhuangxiu2.setText(namezhuangxiu2);
				zhuangxiu3.setText(namezhuangxiu3);
			}
			// 开启PopupWindow4
			initPopWindow4(v);
			break;
		// 装修（一居）控件点击事件
		case R.id.ll_buyfang_zhuangxiu1:
			// 获得这个状态下的名字
			zhuangxiuName = nameStringList.get(0);
			// 设置初始的点击状态
			if (zhuangxiuIndecot == null) {
				// The first choice only highlights; a different choice also restores the previous
				// button's line_ico background; tapping the same button again sets the name but
				// changes nothing on screen.
				zhuangxiu1Layout.setBackgroundColor(getResources().getColor(
						R.color.zhuangxiutex_color));
				zhuangxiuIndecot = zhuangxiu1Layout;
			} else if (zhuangxiuIndecot != zhuangxiu1Layout) {// 和点击不一样的
				// 设置点击后的状态
				zhuangxiu1Layout.setBackgroundColor(getResources().getColor(
						R.color.zhuangxiutex_color));
				// 将之前的文字变为原来的颜色
				zhuangxiuIndecot.setBackgroundResource(R.drawable.line_ico);
				// 赋值
				zhuangxiuIndecot = zhuangxiu1Layout;
			}
			break;
		// 装修（普通装修）控件点击事件
		case R.id.ll_buyfang_zhuangxiu2:
			// 获得这个状态下的名字
			zhuangxiuName = nameStringList.get(1);
			// Same highlight rule as the first decoration button, with name index 1.
			if (zhuangxiuIndecot == null) {
				zhuangxiu2Layout.setBackgroundColor(getResources().getColor(
						R.color.zhuangxiutex_color));
				zhuangxiuIndecot = zhuangxiu2Layout;
			} else if (zhuangxiuIndecot != zhuangxiu2Layout) {
				zhuangxiu2Layout.setBackgroundColor(getResources().getColor(
						R.color.zhuangxiutex_color));
				zhuangxiuIndecot.setBackgroundResource(R.drawable.line_ico);
				zhuangxiuIndecot = zhuangxiu2Layout;
			}

			break;
		// 装修（精装）控件点击事件
		case R.id.ll_buyfang_zhuangxiu3:
			// 获得这个状态下的名字
			zhuangxiuName = nameStringList.get(2);
			// Same highlight rule, with name index 2.
			if (zhuangxiuIndecot == null) {
				zhuangxiu3Layout.setBackgroundColor(getResources().getColor(
						R.color.zhuangxiutex_color));
				zhuangxiuIndecot = zhuangxiu3Layout;
			} else if (zhuangxiuIndecot != zhuangxiu3Layout) {
				zhuangxiu3Layout.setBackgroundColor(getResources().getColor(
						R.color.zhuangxiutex_color));
				zhuangxiuIndecot.setBackgroundResource(R.drawable.line_ico);
				zhuangxiuIndecot = zhuangxiu3Layout;
			}
			break;
		// 特色tags1
		case R.id.ll_tags1:
			// 获取ID
			tagesId = tagsidList.get(0);
			// Tags follow the decoration highlight rule, with tagsIndetor as the shared highlight
			// and button n reading tagsidList entry n-1.
			if (tagsIndetor == null) {
				tage1Layout.setBackgroundColor(getResources().getColor(
						R.color.zhuangxiutex_color));
				tagsIndetor = tage1Layout;
			} else if (tagsIndetor != tage1Layout) {
				tage1Layout.setBackgroundColor(getResources().getColor(
						R.color.zhuangxiutex_color));
				tagsIndetor.setBackgroundResource(R.drawable.line_ico);
				tagsIndetor = tage1Layout;
			}
			break;
		// 特色tags2
		case R.id.ll_tags2:
			tagesId = tagsidList.get(1);
			if (tagsIndetor == null) {
				tage2Layout.setBackgroundColor(getResources().getColor(
						R.color.zhuangxiutex_color));
				tagsIndetor = tage2Layout;
			} else if (tagsIndetor != tage2Layout) {
				tage2Layout.setBackgroundColor(getResources().getColor(
						R.color.zhuangxiutex_color));
				tagsIndetor.setBackgroundResource(R.drawable.line_ico);
				tagsIndetor = tage2Layout;
			}
			break;
		// 特色tags3
		case R.id.ll_tags3:
			tagesId = tagsidList.get(2);
			if (tagsIndetor == null) {
				tage3Layout.setBackgroundColor(getResources().getColor(
						R.color.zhuangxiutex_color));
				tagsIndetor = tage3Layout;
			} else if (tagsIndetor != tage3Layout) {
				tage3Layout.setBackgroundColor(getResources().getColor(
						R.color.zhuangxiutex_color));
				tagsIndetor.setBackgroundResource(R.drawable.line_ico);
				tagsIndetor = tage3Layout;
			}
			break;
		// 特色tags4
		case R.id.ll_tags4:
			tagesId = tagsidList.get(3);
			if (tagsIndetor == null) {
				tage4Layout.setBackgroundColor(getResources().getColor(
						R.color.zhuangxiutex_color));
				tagsIndetor = tage4Layout;
			} else if (tagsIndetor != tage4Layout) {
				tage4Layout.setBackgroundColor(getResources().getColor(
						R.color.zhuangxiutex_color));
				tagsIndetor.setBackgroundResource(R.drawable.line_ico);
				tagsIndetor = tage4Layout;
			}
			break;
		// 特色tags5
		case R.id.ll_tags5:
			tagesId = tagsidList.get(4);
			if (tagsIndetor == null) {
				tage5Layout.setBackgroundColor(getResources().getColor(
						R.color.zhuangxiutex_color));
				tagsIndetor = tage5Layout;
			} else if (tagsIndetor != tage5Layout) {
				tage5Layout.setBackgroundColor(getResources().getColor(
						R.color.zhuangxiutex_color));
				tagsIndetor.setBackgroundResource(R.drawable.line_ico);
				tagsIndetor = tage5Layout;
			}
			break;
		// 特色tags6
		case R.id.ll_tags6:
			tagesId = tagsidList.get(5);
			if (tagsIndetor == null) {
				tage6Layout.setBackgroundColor(getResources().getColor(
						R.color.zhuangxiutex_color));
				tagsIndetor = tage6Layout;
			} else if (tagsIndetor != tage6Layout) {
				tage6Layout.setBackgroundColor(getResources().getColor(
						R.color.zhuangxiutex_color));
				tagsIndetor.setBackgroundResource(R.drawable.line_ico);
				tagsIndetor = tage6Layout;
			}
			break;
		// 特色tags7
		case R.id.ll_tags7:
			tagesId = tagsidList.get(6);
			if (tagsIndetor == null) {
				tage7Layout.setBackgroundColor(getResources().getColor(
						R.color.zhuangxiutex_color));
				tagsIndetor = tage7Layout;
			} else if (tagsIndetor != tage7Layout) {
				tage7Layout.setBackgroundColor(getResources().getColor(
						R.color.zhuangxiutex_color));
				tagsIndetor.setBackgroundResource(R.drawable.line_ico);
				tagsIndetor = tage7Layout;
			}
			break;
		// 特色tags8
		case R.id.ll_tags8:
			tagesId = tagsidList.get(7);
			if (tagsIndetor == null) {
				tage8Layout.setBackgroundColor(getResources().getColor(
						R.color.zhuangxiutex_color));
				tagsIndetor = tage8Layout;
			} else if (tagsIndetor != tage8Layout) {
				tage8Layout.setBackgroundColor(getResources().getColor(
						R.color.zhuangxiutex_color));
				tagsIndetor.setBackgroundResource(R.drawable.line_ico);
				tagsIndetor = tage8Layout;
			}
			break;
		// 特色tags9
		case R.id.ll_tags9:
			tagesId = tagsidList.get(8);
			if (tagsIndetor == null) {
				tage9Layout.setBackgroundColor(getResources().getColor(
						R.color.zhuangxiutex_color));
				tagsIndetor = tage9Layout;
			} else if (tagsIndetor != tage9Layout) {
				tage9Layout.setBackgroundColor(getResources().getColor(
						R.color.zhuangxiutex_color));
				tagsIndetor.setBackgroundResource(R.drawable.line_ico);
				tagsIndetor = tage9Layout;
			}
			break;
		// 取消按钮
		case R.id.ll_buyfang_delete:
			// 重置筛选值
			zhuangxiuName = "";
			// Reset does not fetch; cleared filters take effect when the apply button calls
			// getData.
			tagesId = "";
			// 关闭switch开关
			if (switchButton.isChecked()) {
				// setChecked(false) fires onCheckedChanged, which clears eftString.
				switchButton.setChecked(false);
			}
			// 置空装修标签,并清除选中效果
			if (zhuangxiuIndecot != null) {
				// Restores the backgrounds before the two highlight fields are nulled below.
				zhuangxiuIndecot.setBackgroundResource(R.drawable.line_ico);
			}
			// 置空tags标签，并清除选中效果
			if (tagsIndetor != null) {
				tagsIndetor.setBackgroundResource(R.drawable.line_ico);
			}
			// 置空所有标签
			zhuangxiuIndecot = null;
			// With both highlights null, the next decoration or tag tap starts from the
			// first-choice branch.
			tagsIndetor = null;
			break;
		// 保存按钮
		case R.id.ll_buyfang_ok:
			// Closes the more popup and fetches with the current decoration, tag and elevator
			// values.
			p4.dismiss();
			// 获得新数据
			getData();
			break;
		case R.id.rl_popmapbuynewfang_shousuo:
			 // Opens the search screen, passing along the same city.
			 Intent intent = new Intent(FirstMapActivity.this,
			 ShouShuoActivity.class);
			 intent.putExtra("city", city);
			 startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * @param v
	 * @Title: initPopWindow4
	 * @Description: 初始化PopupWindow（第四个popupwindow，更多）
	 * @return void 返回类型
	 */
	private void initPopWindow4(View v) {
		// p4Closed is true when the next tap should open; each open builds a new PopupWindow around
		// the same popwindow4 view.
		if (p4Closed) {
			// 创建一个pop
			p4 = new PopupWindow(popwindow4, LayoutParams.MATCH_PARENT, 1700);
			// 设置开启动画
			p4.setAnimationStyle(R.anim.popshow_anim);
			// 设置由哪个控件显示弹出
			p4.showAsDropDown(v, 0, 0);
			// 当其他popwindow弹出时需要dismiss当前view
			if (p1 != null && p1.isShowing()) {
				// Only the first other popup found showing is dismissed, checked in p1, p2, p3
				// order.
				p1.dismiss();
			} else if (p2 != null && p2.isShowing()) {
				p2.dismiss();
			} else if (p3 != null && p3.isShowing()) {
				p3.dismiss();
			}
			// Set after showing, so the next tap on this tab closes the popup.
			p4Closed = false;
		} else {
			// The close branch dismisses the PopupWindow made by the last opening.
			p4.dismiss();
			p4Closed = true;
		}
	}

	/**
	 * @param v
	 * @Title: initPopWindow3
	 * @Description:初始化PopPwindow（第三个popupwindow，价格）
	 * @return void 返回类型
	 */
	private void initPopWindow3(View v) {
		// p3Closed is true when the next tap should open the price popup; false means it is shown and
		// the next tap closes it.
		if (p3Closed) {
			// 创建一个pop
			p3 = new PopupWindow(popwindow3, LayoutParams.MATCH_PARENT, 1700);
			// 设置开启动画
			p3.setAnimationStyle(R.anim.popshow_anim);
			// 设置由哪个控件显示弹出
			p3.showAsDropDown(v, 0, 0);
			// 当其他popwindow弹出时需要dismiss当前view
			if (p1 != null && p1.isShowing()) {
				// Only the first other popup found showing is dismissed, checked in p1, p2, p4
				// order.
				p1.dismiss();
			} else if (p2 != null && p2.isShowing()) {
				p2.dismiss();
			} else if (p4 != null && p4.isShowing()) {
				p4.dismiss();
			}
			p3Closed = false;
		} else {
			// Divider removal and listener registration below run on both opening and closing
			// taps; each registration replaces the previous listener.
			p3.dismiss();
			p3Closed = true;
		}
		// 去掉ListView的分割线
		priceListView.setDividerHeight(0);
		// 价格项listView
		priceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 最后两项是价格排序，所以特殊处理
				if (position >= (priceIdList.size() - 2)) {
					// Passing the tapped row as convertView makes ArrayAdapter rebind and return
					// that same row, so styling it styles what is on screen. Sort and price rows
					// keep separate highlights in orderIndex and priceIndex, so one of each can be
					// highlighted at once; sort rows set orderId but leave the tab label. Tapping
					// the row already highlighted neither closes the popup nor fetches.
					orderRowView = (TextView) adapter3.getView(position, view, parent);
					// 第一次点击用户
					if (orderIndex == null) {
						// 是否选中背景颜色
						orderRowView.setBackgroundColor(getResources().getColor(
								R.color.listtext_color));
						// 心换字的颜色
						orderRowView.setTextColor(getResources().getColor(
								R.color.listtextwenzi_color));
						// 查看当前点击
						orderIndex = orderRowView;
						// 得到选中的id(pd,pa)
						orderId = priceIdList.get(position);
						// 取消popwindow
						p3.dismiss();
						// 异步获取数据
						getData();
					} else if (orderIndex != orderRowView) {// 如果不是同一个,切换
						// 是否选中背景颜色
						orderRowView.setBackgroundColor(getResources().getColor(
								R.color.listtext_color));
						// 心换字的颜色
						orderRowView.setTextColor(getResources().getColor(
								R.color.listtextwenzi_color));
						// 将之前修改的还原
						orderIndex.setBackgroundColor(getResources().getColor(
								R.color.white));
						// Restoring white and black undoes the highlight colours set on the
						// previous sort row.
						orderIndex.setTextColor(getResources().getColor(
								R.color.black));
						// 查看当前点击
						orderIndex = orderRowView;
						// 得到选中的id(pd,pa)
						orderId = priceIdList.get(position);
						// 取消popwindow
						p3.dismiss();
						// 异步获取数据
						getData();
					}

				} else {
					// Price rows set priceId and show the price label on the tab before fetching.
					priceRowView = (TextView) adapter3.getView(position, view, parent);
					// 第一次点击用户
					if (priceIndex == null) {
						// 是否选中背景颜色
						priceRowView.setBackgroundColor(getResources().getColor(
								R.color.listtext_color));
						// 心换字的颜色
						priceRowView.setTextColor(getResources().getColor(
								R.color.listtextwenzi_color));
						// 查看当前点击
						priceIndex = priceRowView;
						// 得到选中的价格
						String priceString = priceStringList.get(position);
						// 得到ID
						priceId = priceIdList.get(position);
						// 设置text显示
						pop1View3.setText(priceString);
						// 取消popwindow
						p3.dismiss();
						// 异步获取数据
						getData();
					} else if (priceIndex != priceRowView) {// 如果不是同一个,切换
						// 是否选中背景颜色
						priceRowView.setBackgroundColor(getResources().getColor(
								R.color.listtext_color));
						// 心换字的颜色
						priceRowView.setTextColor(getResources().getColor(
								R.color.listtextwenzi_color));
						// 将之前修改的还原
						priceIndex.setBackgroundColor(getResources().getColor(
								R.color.white));
						priceIndex.setTextColor(getResources().getColor(
								R.color.black));
						// 查看当前点击
						priceIndex = priceRowView;
						// 得到选中的价格string
						String priceString = priceStringList.get(position);
						// 得到选中的价格id
						priceId = priceIdList.get(position);
						// 设置text显示
						pop1View3.setText(priceString);
						// 取消popwindow
						p3.dismiss();
						// 异步获取数据
						getData();
					}
				}
			}
		});
	}

	/**
	 * @param v
	 * @Title: initPopWindow2
	 * @Description: 初始化第二个popWindow，户型
	 */
	private void initPopWindow2(View v) {
		// p2Closed is true when the next tap should open the bedroom popup.
		if (p2Closed) {
			// 创建一个pop
			p2 = new PopupWindow(popwindow2, LayoutParams.MATCH_PARENT, 1700);
			// 设置开启动画
			p2.setAnimationStyle(R.anim.popshow_anim);
			// 设置由哪个控件显示弹出
			p2.showAsDropDown(v, 0, 0);
			// 当其他popwindow弹出时需要dismiss当前view
			if (p1 != null && p1.isShowing()) {
				// Only the first other popup found showing is dismissed, checked in p1, p3, p4
				// order.
				p1.dismiss();
			} else if (p3 != null && p3.isShowing()) {
				p3.dismiss();
			} else if (p4 != null && p4.isShowing()) {
				p4.dismiss();
			}
			// Set after showing, so the next tap on the bedroom tab closes the popup.
			p2Closed = false;
		} else {
			// The close branch dismisses the PopupWindow made by the last opening.
			p2.dismiss();
			p2Closed = true;
		}
		// 去掉ListView的分割线
		huxingListView.setDividerHeight(0);
		// 设置点击事件
		huxingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// The tapped row is rebound through adapter2 with itself as convertView and then
			// styled. huxingid takes the list position, so picking 三居 at index 3 sends bedroom=3;
			// tapping the highlighted row again does nothing.
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 获取点击的原始数据对象
				huxingRowView = (TextView) adapter2.getView(position, view, parent);
				// 第一次点击用户
				if (huxingIndex == null) {
					// 是否选中背景颜色
					huxingRowView.setBackgroundColor(getResources().getColor(
							R.color.listtext_color));
					// 心换字的颜色
					huxingRowView.setTextColor(getResources().getColor(
							R.color.listtextwenzi_color));
					// 查看当前点击
					huxingIndex = huxingRowView;
					// 得到户型数据的Id
					huxingid = position;
					// 得到选中的户型
					String huxingname = list.get(position);
					// 设置text显示
					pop1View2.setText(huxingname);
					// 取消popwindow
					p2.dismiss();
					// 异步获取数据
					getData();
				} else if (huxingIndex != huxingRowView) {// 如果不是同一个,切换
					// 是否选中背景颜色
					huxingRowView.setBackgroundColor(getResources().getColor(
							R.color.listtext_color));
					// 心换字的颜色
					huxingRowView.setTextColor(getResources().getColor(
							R.color.listtextwenzi_color));
					// 将之前修改的还原
					huxingIndex.setBackgroundColor(getResources().getColor(
							R.color.white));
					// Restores the previous bedroom row before the new one becomes huxingIndex.
					huxingIndex.setTextColor(getResources()
							.getColor(R.color.black));
					// 查看当前点击
					huxingIndex = huxingRowView;
					// 得到户型数据的Id
					huxingid = position;
					// 得到选中的户型
					String huxingname = list.get(position);
					// 设置text显示
					pop1View2.setText(huxingname);
					// 取消popwindow
					p2.dismiss();
					// 异步获取数据
					getData();
				}
			}
		});
	}

	/**
	 * @return void 返回类型
	 * @Title: initPopWindow1
	 * @Description: 初始化第一个PopwWindow，区域
	 */
	private void initPopWindow1(View v) {
		// The area popup opens only when a network is available; p1Closed is true when the next tap
		// should open it.
		if (p1Closed && NetworkCheckUtil.isNetworkAvailable(this)) {
			// Opens only when the flag is set and a network is available, then dismisses the first
			// other popup found showing.
			p1 = new PopupWindow(popwindow1, LayoutParams.MATCH_PARENT, 2000);
			p1.setAnimationStyle(R.anim.popshow_anim);
			// 设置由哪个控件显示弹出
			p1.showAsDropDown(v, 0, 0);
			// 当其他popwindow弹出时需要dismiss当前view
			if (p2 != null && p2.isShowing()) {
				p2.dismiss();
			} else if (p3 != null && p3.isShowing()) {
				p3.dismiss();
			} else if (p4 != null && p4.isShowing()) {
				p4.dismiss();
			}
			Log.i("vvv", "popwindowzhong=1");
			// Set after showing, so the next tap on the area tab closes the popup.
			p1Closed = false;
		} else if (p1 != null && p1.isShowing()) {
			// Closing resets the flag so the next tap opens the popup again.
			p1.dismiss();
			p1Closed = true;
		} else {
			// Reached when there is no network and the popup is not showing; the flag stays true
			// so the next tap tries to open again.
			p1Closed = true;
		}
		// 注册监听区域值
		p1liListView.setOnItemClickListener(this);

	}

	// 买房控件的switch按钮点击事件
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// eft is sent as 1 when checked and as an empty value otherwise; the value is used on the
		// next getData call.
		if (isChecked) {
			// 通知后台该满足条件要求
			eftString = "1";
		} else {
			eftString = "";
		}
	}

	/*
	 * 区域列表的点击事件
	 * 
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android
	 * .widget.AdapterView, android.view.View, int, long)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 区域可以变换后台QU数据
		areaRowView = (TextView) adapter1.getView(position, view, parent);
		// 第一次点击用户
		if (areaIndex == null) {
			// 是否选中背景颜色
			areaRowView.setBackgroundColor(getResources().getColor(
					R.color.listtext_color));
			// 心换字的颜色
			areaRowView.setTextColor(getResources().getColor(
					R.color.listtextwenzi_color));
			// 查看当前点击
			areaIndex = areaRowView;
		} else if (areaIndex != areaRowView) {// 如果不是同一个,切换
			// 是否选中背景颜色
			areaRowView.setBackgroundColor(getResources().getColor(
					R.color.listtext_color));
			// 心换字的颜色
			areaRowView.setTextColor(getResources().getColor(
					R.color.listtextwenzi_color));
			// 将之前修改的还原
			areaIndex.setBackgroundColor(getResources().getColor(
					R.color.white));
			// Area rows use the same by-reference highlight rule as the other lists, with
			// areaIndex holding the previous row.
			areaIndex
					.setTextColor(getResources().getColor(R.color.black));
			// 查看当前点击
			areaIndex = areaRowView;
		}
		// 换区域时清除之前的板块
		bzoneid = null;
		// 判断是否有下级
		if (bzoneString.get(position).size() > 0) {
			// 得到区域的ID
			areaId = listAreaId.get(position);
			// 异步获取数据
			getData();
			// 获得区域的板块信息
			final List<String> list = bzoneString.get(position);
			// These lists are final so the sub-area listener below reads this area's names and
			// IDs. areaId is already set and bzoneid cleared, so the first fetch covers the whole
			// area and a later sub-area tap narrows it.
			final List<String> list2 = bzoneidString.get(position);
			// 适配器创建数据
			adapteritem = new ArrayAdapter<String>(this,
					R.layout.listtext2_layout, list);
			// 加载数据
			p2liListView.setAdapter(adapteritem);
			// Shown again here because a previous area without sub-areas may have hidden it.
			p2liListView.setVisibility(View.VISIBLE);
			p2liListView.setDividerHeight(0);
			// 注册板块的点击事件
			p2liListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				// A sub-area tap sets bzoneid, shows its name on the area tab, closes the popup
				// and fetches, while areaId stays set; tapping the highlighted sub-area again does
				// nothing.
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// 获取数据 (点击板块的对象)
					bzoneRowView = (TextView) adapteritem.getView(position, view,
							parent);
					// 第一次点击用户
					if (bzoneIndex == null) {
						// 是否选中背景颜色
						bzoneRowView.setBackgroundColor(getResources().getColor(
								R.color.listtext_color));
						// 心换字的颜色
						bzoneRowView.setTextColor(getResources().getColor(
								R.color.listtextwenzi_color));
						// 查看当前点击的项
						bzoneIndex = bzoneRowView;
						// 得到板块的Id
						bzoneid = list2.get(position);
						// 得到选中的板块
						String name = list.get(position);
						// 设置text显示
						pop1View1.setText(name);
						// 取消popwindow
						p1.dismiss();
						// 异步获取数据
						getData();
					} else if (bzoneIndex != bzoneRowView) {// 如果不是同一个,切换
						// 是否选中背景颜色
						bzoneRowView.setBackgroundColor(getResources().getColor(
								R.color.listtext_color));
						// 心换字的颜色
						bzoneRowView.setTextColor(getResources().getColor(
								R.color.listtextwenzi_color));
						// 将之前修改的还原
						bzoneIndex.setBackgroundColor(getResources().getColor(
								R.color.white));
						// Restores the previous sub-area row before the new one becomes
						// bzoneIndex.
						bzoneIndex
								.setTextColor(getResources().getColor(
										R.color.black));
						// 查看当前点击的项
						bzoneIndex = bzoneRowView;
						// 得到板块的Id
						bzoneid = list2.get(position);
						// 得到选中的板块
						String name = list.get(position);
						// 设置text显示
						pop1View1.setText(name);
						// 取消popwindow
						p1.dismiss();
						// 异步获取数据
						getData();
					}
				}
			});
		} else {
			// An area with no sub-areas hides the right list and applies the area directly, with
			// bzoneid already null, then closes the popup.
			p2liListView.setVisibility(View.GONE);
			// 得到区域的ID
			areaId = listAreaId.get(position);
			// 得到选中的区域
			String listAreaName = listArea.get(position);
			// 设置text显示
			pop1View1.setText(listAreaName);
			// 异步获取数据
			getData();
			// 取消popwindow
			p1.dismiss();
		}

	}

	/**
	 * 定位SDK监听函数
	 */
	protected class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// 没有位置或地图时不处理
			if (location == null || mMap == null)
				return;
			// Builds the location dot from the fix's radius and coordinates with a fixed direction
			// of 100, then animates two levels below the maximum zoom: with the maximum of 19 set
			// in onCreate, that is zoom 17.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			// The location data has to be set on the map before the camera animates to the same
			// point.
			mMap.setMyLocationData(locData);
			LatLng ll = new LatLng(location.getLatitude(),
					location.getLongitude());
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll,
					mMap.getMaxZoomLevel() - 2);
			mMap.animateMapStatus(u);
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
}
