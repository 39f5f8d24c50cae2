/*
 * Shows a city's property listings in a paged list, narrowed by four dropdown filter panels: area
 * and sub-zone, room layout, price range or price order, and a panel holding decoration, tag,
 * elevator and toggle filters. onCreate reads the city extras. With a network it requests the
 * filter options (getSelectData) and the first result page (getData). It then inflates the panel
 * contents, binds the main views and wires the listeners. Each filter choice stores an id in a
 * field, clears mList, sets page back to 1 and calls getData, which builds one query from all
 * filter fields and appends what the callback returns. Scrolling to the last row sets isBottom,
 * and the next idle scroll state loads the following page. The PopupWindows p1 to p4 are rebuilt
 * on each opening, and opening one dismisses at most one other that is showing.
 */
package com.sytavan.ExpandView;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.baidu.mobstat.StatService;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sytavan.BuynewFangAys;
import com.sytavan.Cont.AreaInfor;
import com.sytavan.Cont.Bzone;
import com.sytavan.Cont.Decoration;
import com.sytavan.Cont.PriceInfor;
import com.sytavan.Cont.TagsInfor;
import com.sytavan.Cont.TiaoJianInfor;
import com.sytavan.Cont.Uri.Constants;
import com.sytavan.Cont.WantLoveInfor;
import com.sytavan.R;
import com.sytavan.TiaoJianAsy;
import com.sytavan.XinFangPager;
import com.sytavan.adapter.OneListAdapter;
import com.sytavan.fragment.ShouShuoActivity;
import com.sytavan.interf.OnGetDataListener;
import com.sytavan.interf.OngetTiaoJianJson;
import com.sytavan.utils.NetworkCheckUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼盘条件筛选列表界面
 */
public class PopWindowTest extends Activity implements OnClickListener,
		OnCheckedChangeListener, OnScrollListener, OnItemClickListener {
	/**
	 * City code from the launching Intent; it is sent as the city parameter of both requests and
	 * forwarded to the detail and search screens.
	 */
	private String city;
	/**
	 * Also prefixes the label of the first, all-areas row that getSelectData builds.
	 */
	private String name;// 城市名称

	private int pagenum=10;
	/**
	 * Area-list adapter, built on the first tab-1 click after listArea has arrived.
	 */
	private NewFangPop1Adapter adapter1;
	/**
	 * Sub-zone adapter, rebuilt each time an area with sub-zones is chosen.
	 */
	private ArrayAdapter<String> adapteritem;
	/**
	 * Shows the listing total from the first item of each response, or zero when page 1 comes back
	 * null.
	 */
	private TextView allShu;
	/**
	 * 楼盘列表控件
	 */
	private PullToRefreshListView mengListView;
	/**
	 * Parallel to bzoneString. Index 0 is null for the all-areas row, and every later entry starts
	 * with the string "null" for the no-limit sub-zone row.
	 */
	private List<List<String>> bzoneidString;
	/**
	 * A row's position in this array is sent as the bedroom parameter through huxingid, so
	 * reordering entries changes which filter each row requests.
	 */
	private final String[] huxingArray = { "\u4e0d\u9650", "\u4e00\u5c45", "\u4e8c\u5c45", "\u4e09\u5c45", "\u56db\u5c45\u53ca\u4ee5\u4e0a",
			"\u8dc3\u5c42", "\u590d\u5f0f", "\u522b\u5885", "\u6807\u51c6\u5c42" };
	/**
	 * List inside panel 2; its rows come from huxingArray.
	 */
	private ListView huxingListView;
	/**
	 * Left list of panel 1, one row per listArea entry.
	 */
	private ListView p1liListView;
	/**
	 * Right list of panel 1; it shows only when the chosen area has at least one real sub-zone.
	 */
	private ListView p2liListView;
	/**
	 * List inside panel 3; its rows are priceStringList.
	 */
	private ListView priceListView;

	/**
	 * Tab labels that open panels 1 to 4. The first three are relabelled with the current choice.
	 */
	private TextView pop1View1;
	private TextView pop1View2;
	private TextView pop1View3;
	private TextView pop1View4;
	/**
	 * Shows a down or up arrow after a price-order row is picked, and is hidden again when the
	 * no-limit price row is picked.
	 */
	private ImageView pricechangeIconView;
	/**
	 * Layout adapter built from huxingArray; it does not depend on the network.
	 */
	private ArrayAdapter<String> adapter2;
	/**
	 * Price adapter; it shares priceStringList itself, so indexes line up with priceIdList.
	 */
	private ArrayAdapter<String> adapter3;
	/**
	 * Labels of the three decoration options; they are filled from zhuangxiuStringList each time
	 * panel 4 opens.
	 */
	private TextView zhuangxiu1;
	private TextView zhuangxiu2;
	private TextView zhuangxiu3;
	private LinearLayout zhuangxiu1Layout;
	private LinearLayout zhuangxiu2Layout;
	private LinearLayout zhuangxiu3Layout;
	/**
	 * Panel 4's OK applies the pending decoration, tag and elevator choices, and delete clears
	 * them without reloading.
	 */
	private LinearLayout okButton;
	private LinearLayout deleteButton;
	/**
	 * Nine tag cells; cell n selects tagsidList index n-1.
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
	 * Text of the nine tag cells.
	 */
	private TextView tags1TextView;
	private TextView tags2TextView;
	private TextView tags3TextView;
	private TextView tags4TextView;
	private TextView tags5TextView;
	private TextView tags6TextView;
	private TextView tags7TextView;
	private TextView tags8TextView;
	private TextView tags9TextView;
	/**
	 * Tag cell now highlighted, or null when none is. It is compared by identity to keep exactly
	 * one tag highlighted.
	 */
	private LinearLayout tagsIndetor;

	private TextView areaIndex;// 区域选中
	/**
	 * Sub-zone row now highlighted, or null.
	 */
	private TextView bzoneIndex;
	/**
	 * Layout row now highlighted, or null; it is compared by identity with the row just clicked.
	 */
	private TextView huxingIndex;
	private TextView huxingRowView;
	private TextView priceRowView;

	/**
	 * Price-range row now highlighted, or null; the no-limit price row resets it.
	 */
	private TextView priceIndex;
	/**
	 * Price-order row now highlighted, or null.
	 */
	private TextView orderIndex;
	private TextView orderRowView;
	private TextView bzoneRowView;
	private TextView viewll;
	/**
	 * Opens the search screen for the same city.
	 */
	private RelativeLayout rlshoushouLayout;
	/**
	 * Decoration cell now highlighted, or null; the delete button resets it.
	 */
	private LinearLayout zhuangxiuIndecot;
	/**
	 * 装修风格选中颜色
	 */
	private TextView zhuangxiucolor;
	/**
	 * 标签选中颜色
	 */
	private TextView tagscolor;
	/**
	 * 装修风格集合
	 */
	private List<String> zhuangxiuStringList;
	/**
	 * Windows for the four panels. Each opening creates a new PopupWindow around the same cached
	 * content view.
	 */
	private PopupWindow p1;
	private PopupWindow p2;
	private PopupWindow p3;
	private PopupWindow p4;
	/**
	 * Panel contents, inflated once by initPopwindows and reused by every window instance.
	 */
	private View popwindow1;
	private View popwindow2;
	private View popwindow3;
	private View popwindow4;
	/**
	 * 价格区间Id
	 */
	private String priceId;
	/**
	 * Index-aligned with priceStringList, including its fixed non-price rows; see the layout
	 * traced in getSelectData.
	 */
	private List<String> priceIdList;// 价格Id集合
	/**
	 * Index 0 is the all-areas label, and the rows after it follow the server's area order.
	 */
	private List<String> listArea;// 区域集合

	/**
	 * Copy of huxingArray that backs adapter2; a clicked position is looked up here for the tab
	 * label.
	 */
	private List<String> list;
	private List<String> listAreaId;// 区域Id集合
	/**
	 * Switch and toggle both drive eftString: "1" when checked and empty when not.
	 */
	private Switch switchButton;
	private ToggleButton tbButton;
	/**
	 * 电梯筛选
	 */
	private String eftString = "";
	/**
	 * 区域id
	 */
	private String areaId;
	/**
	 * 版块Id
	 */
	private String bzoneid;
	/**
	 * 户型id
	 */
	private int huxingid;

	/**
	 * 标签Id
	 */
	private String tagesId;

	/** 控制区域列表显示的位置 */
	private int positeChange1 = -1;

	// 接口参数
	/** 接口页码参数 */
	private int page = 1;
	/**
	 * 装修风格参数
	 */
	private String nameSplit = "";
	/**
	 * Sub-zone labels per area, index-aligned with listArea. Index 0 is null, and each list starts
	 * with the no-limit label.
	 */
	private List<List<String>> bzoneString;
	/**
	 * Rows of panel 3: price ranges framed by fixed rows; built in getSelectData.
	 */
	private List<String> priceStringList;
	/**
	 * Decoration values sent as the decoration parameter, index-aligned with zhuangxiuStringList,
	 * which holds the labels shown.
	 */
	private List<String> nameStringList;
	/**
	 * Tag labels, index-aligned with tagsidList.
	 */
	private List<String> tagsStringList;
	/**
	 * Tag ids sent as the tag parameter; the nine cells read indexes 0 to 8.
	 */
	private List<String> tagsidList;
	/**
	 * 排序参数接口
	 */
	private String orderId;
	/**
	 * Accumulates every page loaded for the current filters. Callers clear it before asking for
	 * page 1, and getData appends to it.
	 */
	private ArrayList<WantLoveInfor> mList;// list集合
	/**
	 * Created by the first non-null response and kept for the life of the screen; later responses
	 * only refresh it.
	 */
	private OneListAdapter oneListadapter;
	/**
	 * Listing count as text from the first item of the latest response; onScroll parses it as an
	 * int.
	 */
	private String total;
	/**
	 * Each flag is true until its action has happened. p1Closed to p4Closed are true when p1 to
	 * p4 will open on the next tab click; p2, p3 and p4 also open when a row, OK or an
	 * outside touch closed them. needAreaAdapter, needHuxingAdapter and needPriceAdapter are true
	 * while the area, layout and price adapters are still unbuilt.
	 */
	private boolean p2Closed = true, p1Closed = true, needPriceAdapter = true, needAreaAdapter = true,
			needHuxingAdapter = true, p4Closed = true, p3Closed = true;
	private int visibleLastIndex = 0; // 最后的可视项索引
	private int visibleItemCount; // 当前窗口可见项总数
	/**
	 * Set by onScroll when the last row is visible and consumed by onScrollStateChanged, which
	 * loads one more page per arrival.
	 */
	private boolean isBottom = false;
	/**
	 * The order below matters. initPopwindows runs in both branches before viewListener, which
	 * registers listeners on panel-4 views; initView must also precede viewListener.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.popwindowtest);
		Intent intent = getIntent();
		city = intent.getStringExtra("city");
		name = intent.getStringExtra("name");

		// Offline, neither request runs, so the option lists stay null and the tab handlers skip
		// building the area and price adapters.
		if (NetworkCheckUtil.isNetworkAvailable(this)) {
			getSelectData();
			getData();
		} else {
			initPopwindows();
		}

		initView();
		viewListener();
	}
	
	 /**
	  * Forwards resume and pause to StatService for usage statistics.
	  */
	 @Override
	    public void onResume() {
	        super.onResume();
	        //baidu统计
	        StatService.onResume(this);
	    }

	    @Override
	    public void onPause() {
	        //baidu统计
	        super.onPause();
	        StatService.onPause(this);
	    }
	/**
	 * Builds the filter query, runs BuynewFangAys asynchronously and in its callback either
	 * creates the list adapter or appends the new page to mList.
	 */
	private void getData() {
		// A new query (page 1) follows its caller's mList.clear(); the list learns of it at once.
		if (page == 1 && oneListadapter != null)
			oneListadapter.notifyDataSetChanged();
		// Java turns a null field into the text "null" here, which is why the option lists use the
		// string "null" for no-limit. For page 2 with huxingid 3 the query contains
		// "&page=2&pagenum=10" and "&bedroom=3".
		String newUri = Constants.tiaoshuaiselect + "?" + "city=" + city
				+ "&page=" + page + "&pagenum=" + 10 + "&area=" + areaId
				+ "&bzone=" + bzoneid + "&bedroom=" + huxingid + "&price="
				+ priceId + "&decoration=" + nameSplit + "&tag=" + tagesId
				+ "&eft=" + eftString + "&order=" + orderId;
		BuynewFangAys newFangAys = new BuynewFangAys(this,
				new OnGetDataListener() {

					@Override
					public void onGetDataThinJson(List<WantLoveInfor> result) {
						super.onGetDataThinJson(result);
						
						
						// A null result on page 1 hides the list and shows zero; on a later page
						// mList is kept and only a toast is shown.
						if (result == null) {
							if(page==1){
								mengListView.setVisibility(View.GONE);
								allShu.setText("\u5171\u6709"+0+"\u4e2a\u697c\u76d8");
							}else{
								
								Toast.makeText(PopWindowTest.this, "\u5df2\u7ecf\u52a0\u8f7d\u5b8c\u6bd5", Toast.LENGTH_SHORT).show();
							}
						} else {
							mengListView.setVisibility(View.VISIBLE);
							
							// Reads the total from the first item, so a non-null result must hold
							// at least one item.
							WantLoveInfor loveInfor = result.get(0);
							total = loveInfor.getTotal();
							allShu.setText("\u5171"+total+"\u4e2a\u697c\u76d8");
							// The first non-null response creates mList and the adapter. Every
							// later one appends, so a new query relies on its caller having
							// cleared mList.
							if (oneListadapter == null) {
								oneListadapter = new OneListAdapter();
								mList = new ArrayList<WantLoveInfor>();
								if (mList != null)
									mList.clear();
								mList.addAll(0, result);
								oneListadapter.setData(mList);
								mengListView.setAdapter(oneListadapter);
							} else if (oneListadapter != null) {
								// Appends at the end, so pages appear in the order their responses
								// arrive.
								mList.addAll(mList.size(), result);
								oneListadapter.setData(mList);
								oneListadapter.notifyDataSetChanged();
							}
						}
					}
				});
		// Returns at once; the list changes only inside the callback above.
		newFangAys.execute(newUri);
	}

	/**
	 * Inflates the four panel contents once and caches their child views; viewListener and the
	 * panel openers depend on these fields being set.
	 */
	private void initPopwindows() {
		popwindow1 = getLayoutInflater().inflate(R.layout.popwindow1, null);

		p1liListView = (ListView) popwindow1.findViewById(R.id.p1_list1);
		p2liListView = (ListView) popwindow1.findViewById(R.id.p1_list2);

		popwindow2 = getLayoutInflater().inflate(R.layout.popwindow2, null);

		huxingListView = (ListView) popwindow2
				.findViewById(R.id.tv_popwindow2_list);

		popwindow3 = getLayoutInflater().inflate(R.layout.popwindow3, null);
		priceListView = (ListView) popwindow3
				.findViewById(R.id.popwindow3_listview);

		// Panel 4 holds the three decoration cells, nine tag cells, OK, delete, a Switch and a
		// ToggleButton.
		popwindow4 = getLayoutInflater().inflate(R.layout.popwindow4, null);
		zhuangxiu1 = (TextView) popwindow4.findViewById(R.id.buyfang_zhuangxiu1);
		zhuangxiu2 = (TextView) popwindow4.findViewById(R.id.buyfang_zhuangxiu2);
		zhuangxiu3 = (TextView) popwindow4.findViewById(R.id.buyfang_zhuangxiu3);
		zhuangxiu1Layout = (LinearLayout) popwindow4
				.findViewById(R.id.ll_buyfang_zhuangxiu1);
		zhuangxiu2Layout = (LinearLayout) popwindow4
				.findViewById(R.id.ll_buyfang_zhuangxiu2);
		zhuangxiu3Layout = (LinearLayout) popwindow4
				.findViewById(R.id.ll_buyfang_zhuangxiu3);
		okButton = (LinearLayout) popwindow4.findViewById(R.id.ll_buyfang_ok);
		deleteButton = (LinearLayout) popwindow4
				.findViewById(R.id.ll_buyfang_delete);
		tage1Layout = (LinearLayout) popwindow4.findViewById(R.id.ll_tags1);
		tage2Layout = (LinearLayout) popwindow4.findViewById(R.id.ll_tags2);
		tage3Layout = (LinearLayout) popwindow4.findViewById(R.id.ll_tags3);
		tage4Layout = (LinearLayout) popwindow4.findViewById(R.id.ll_tags4);
		tage5Layout = (LinearLayout) popwindow4.findViewById(R.id.ll_tags5);
		tage6Layout = (LinearLayout) popwindow4.findViewById(R.id.ll_tags6);
		tage7Layout = (LinearLayout) popwindow4.findViewById(R.id.ll_tags7);
		tage8Layout = (LinearLayout) popwindow4.findViewById(R.id.ll_tags8);
		tage9Layout = (LinearLayout) popwindow4.findViewById(R.id.ll_tags9);
		tags1TextView = (TextView) popwindow4.findViewById(R.id.buyfang_tags1);
		tags2TextView = (TextView) popwindow4.findViewById(R.id.buyfang_tags2);
		tags3TextView = (TextView) popwindow4.findViewById(R.id.buyfang_tags3);
		tags4TextView = (TextView) popwindow4.findViewById(R.id.buyfang_tags4);
		tags5TextView = (TextView) popwindow4.findViewById(R.id.buyfang_tags5);
		tags6TextView = (TextView) popwindow4.findViewById(R.id.buyfang_tags6);
		tags7TextView = (TextView) popwindow4.findViewById(R.id.buyfang_tags7);
		tags8TextView = (TextView) popwindow4.findViewById(R.id.buyfang_tags8);
		tags9TextView = (TextView) popwindow4.findViewById(R.id.buyfang_tags9);
		
		switchButton = (Switch) popwindow4.findViewById(R.id.mTogBtn);
		tbButton = (ToggleButton) popwindow4.findViewById(R.id.tb_switch);


	}

	/**
	 * 找房接口请求数据
	 */
	private void getSelectData() {
		// Asks for the filter options of the current city only; the response fills every option
		// list used by the panels.
		String uri = "http://house.example/interface_list_houseproperty.html?"
				+ "city=" + city;
		// Callback that turns TiaoJianInfor into the index-aligned label and id lists read by the
		// panels.
		TiaoJianAsy tiaoJianAsy = new TiaoJianAsy(this,
				new OngetTiaoJianJson() {
					
					
					@Override
					public void getData(TiaoJianInfor in) {
						super.getData(in);
						// On a null response all option lists stay null, and the tab handlers
						// leave their adapters unbuilt so a later click can retry.
						if(in!=null){
							List<AreaInfor> area = in.getArea();
							//默认选项添加-------------------------------
							bzoneString = new ArrayList<List<String>>();
							bzoneString.add(null);
							bzoneidString = new ArrayList<List<String>>();
							bzoneidString.add(null);
							listArea =new ArrayList<String>();
							listAreaId = new ArrayList<String>();
							// The all-areas row is a fixed label followed by name, with id "null"
							// so the area parameter reads the same as an unset field.
							listArea.add("\u5168"+name);
							listAreaId.add("null");

							//-------------------------------------------
							for (int i = 0; i < area.size(); i++) {
								String contens = area.get(i).getContens();
								String id = area.get(i).getId();
								listArea.add(contens);
								listAreaId.add(id);
								List<Bzone> bzone = area.get(i).getBzone();

								// Every area gets a no-limit first row with id "null", so a list
								// longer than one has at least one real sub-zone; onItemClick
								// relies on this.
								List<String> listcontents = new ArrayList<String>();
								listcontents.add("\u4e0d\u9650");
								List<String> bzoneIdList = new ArrayList<String>();
								bzoneIdList.add("null");
								if (bzone != null) {
									for (int j = 0; j < bzone.size(); j++) {
										String contents = bzone.get(j)
												.getContents();
										String id2 = bzone.get(j).getId();
										listcontents.add(contents);
										bzoneIdList.add(id2);
									}
	
									
									
								}
								bzoneString.add(listcontents);
								bzoneidString.add(bzoneIdList);
							}

							// Layout example with two server ranges A and B. Labels become
							// [no-limit, fixed row, A, B, fixed row, order row, order row] and ids
							// ["null", "", idA, idB, "", "pd", "pa"], size 7. Panel 3 ignores
							// positions 1 and 4 (size-3).
							List<PriceInfor> price = in.getPrice();
							priceIdList = new ArrayList<String>();
							priceStringList = new ArrayList<String>();
							priceIdList.add("null");//默认选项添加-
							priceIdList.add("");//默认选项添加-
							priceStringList.add("\u4e0d\u9650");//默认选项添加-
							priceStringList.add("\u4ef7\u683c\u533a\u95f4");//默认选项添加-
							for (int j = 0; j < price.size(); j++) {

								PriceInfor priceInfor = price.get(j);
								String tips = priceInfor.getTips();
								String id = priceInfor.getId();
								priceStringList.add(tips);
								priceIdList.add(id);
							}
							priceStringList.add("\u4ef7\u683c\u5347\u964d");//默认选项添加-
							priceStringList.add("\u4ef7\u683c\u7531\u9ad8\u5230\u4f4e");//默认选项添加-
							priceStringList.add("\u4ef7\u683c\u7531\u4f4e\u5230\u9ad8");//默认选项添加-
							priceIdList.add("");//默认选项添加-
							priceIdList.add("pd");//默认选项添加-
							priceIdList.add("pa");//默认选项添加-

							// The server order is kept: panel 4 shows the first three labels, and
							// cells 1 to 3 read indexes 0 to 2 of nameStringList.
							nameStringList = new ArrayList<String>();
							zhuangxiuStringList = new ArrayList<String>();
							List<Decoration> decoration = in.getDecoration();
							for (int j = 0; j < decoration.size(); j++) {
								String contents = decoration.get(j).getContents();
								String name = decoration.get(j).getName();
								nameStringList.add(name);
								zhuangxiuStringList.add(contents);

							}
							// Cell n of panel 4 reads index n-1, so tag nine needs at least nine
							// entries here.
							List<TagsInfor> tags = in.getTags();
							tagsStringList = new ArrayList<String>();
							tagsidList = new ArrayList<String>();
							for (int j = 0; j < tags.size(); j++) {
								TagsInfor tagsInfor = tags.get(j);
								String contents = tagsInfor.getContents();
								String id = tagsInfor.getId();
								tagsidList.add(id);
								tagsStringList.add(contents);
							}
						}
					}
				});
		// The request runs in the background; initPopwindows runs straight away, so the panels
		// exist before their data arrives.
		tiaoJianAsy.execute(uri);
		initPopwindows();
	}

	/**
	 * 实现监听事件
	 */
	private void viewListener() {
		// The four tabs route to onClick, which builds a panel's adapter when its data is ready
		// and then toggles the panel.
		pop1View1.setOnClickListener(this);
		pop1View2.setOnClickListener(this);
		pop1View3.setOnClickListener(this);
		pop1View4.setOnClickListener(this);

		// Decoration and tag cells only record and highlight a choice; the query runs when OK is
		// pressed.
		zhuangxiu1Layout.setOnClickListener(this);
		zhuangxiu2Layout.setOnClickListener(this);
		zhuangxiu3Layout.setOnClickListener(this);

		okButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);

		tage1Layout.setOnClickListener(this);
		tage2Layout.setOnClickListener(this);
		tage3Layout.setOnClickListener(this);
		tage4Layout.setOnClickListener(this);
		tage5Layout.setOnClickListener(this);
		tage6Layout.setOnClickListener(this);
		tage7Layout.setOnClickListener(this);
		tage8Layout.setOnClickListener(this);
		tage9Layout.setOnClickListener(this);

		// Both controls write eftString the same way, and it takes effect on the next getData.
		switchButton.setOnCheckedChangeListener(this);
		tbButton.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					eftString = "1";
				} else {
					eftString = "";
				}

			}
		});
		// Search opens a new screen; the filters here stay as they are.
		rlshoushouLayout.setOnClickListener(this);

		// 列表点击
		mengListView
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,

					int position, long id) {
						// position - 1 maps the clicked row to the adapter index one below it,
						// skipping the header row that the pull-to-refresh list places before the
						// data rows.
						WantLoveInfor loveInfor = (WantLoveInfor) oneListadapter
								.getItem(position - 1);
						String map_x = loveInfor.getMap_x();
						String map_y = loveInfor.getMap_y();
						String houseid = loveInfor.getHouseid();
						String coverurl = loveInfor.getCoverurl();
						// The detail screen receives the listing id, city, cover image and map
						// coordinates as extras.
						Intent intent = new Intent(PopWindowTest.this,
								XinFangPager.class);
						intent.putExtra("houseid", houseid);
						intent.putExtra("city", city);
						intent.putExtra("coverurl", coverurl);
						intent.putExtra("map_x", map_x);
						intent.putExtra("map_y", map_y);
						startActivity(intent);

					}
				});
		// Paging works through onScroll and onScrollStateChanged of this activity.
		mengListView.setOnScrollListener(this);

	}

	/**
	 * Binds the main layout's tabs, count label, result list, search bar and sort icon; it must
	 * run before viewListener.
	 */
	private void initView() {
		ImageView ivback = (ImageView) findViewById(R.id.iv_back);
		ivback.setVisibility(View.VISIBLE);
		pop1View1 = (TextView) findViewById(R.id.tv_popwindow1);
		pop1View2 = (TextView) findViewById(R.id.tv_popwindow2);
		pop1View3 = (TextView) findViewById(R.id.tv_popwindow3);
		pop1View4 = (TextView) findViewById(R.id.tv_popwindow4);
		allShu = (TextView) findViewById(R.id.shu);
		mengListView = (PullToRefreshListView) findViewById(R.id.meng_list);


		rlshoushouLayout = (RelativeLayout) findViewById(R.id.rl_popbuynewfang_shousuo);

		pricechangeIconView = (ImageView) findViewById(R.id.price_changeicon);
	}

	@Override
	public void onClick(View v) {
		// Each branch either toggles a panel or updates the shared filter fields; only OK and
		// list-row choices reload.
		switch (v.getId()) {
		case R.id.tv_popwindow1:
			// The flag stays true until listArea exists, so a click before the options arrive
			// opens an empty panel and a later click builds the adapter.
			if (needAreaAdapter) {
				if (listArea != null) {
					adapter1 = new NewFangPop1Adapter();
					p1liListView.setAdapter(adapter1);
					p1liListView.setDividerHeight(0);
					needAreaAdapter = false;
				}
			}
			initPopWindow1(v);
			break;
		case R.id.tv_popwindow2:
			// Built once from the fixed array on the first click.
			if (needHuxingAdapter) {
				list = new ArrayList<String>();
				for (int i = 0; i < huxingArray.length; i++) {
					list.add(huxingArray[i]);
				}
				adapter2 = new ArrayAdapter<String>(PopWindowTest.this,
						R.layout.buyfanglisttex_adapte_layout, list);

				needHuxingAdapter = false;
				huxingListView.setAdapter(adapter2);
			}
			initPopWindow2(v);
			break;
		case R.id.tv_popwindow3:

			// Same deferral as the area adapter: it waits for priceStringList.
			if (needPriceAdapter) {
				if (priceStringList != null) {

					adapter3 = new ArrayAdapter<String>(PopWindowTest.this,
							R.layout.buyfanglisttex_adapte_layout,
							priceStringList);
					priceListView.setAdapter(adapter3);
					needPriceAdapter = false;
				}
			}
			initPopWindow3(v);
			break;
		case R.id.tv_popwindow4:
			// Decoration labels are copied into the three cells on every opening, and only when at
			// least three options came back.
			if (zhuangxiuStringList != null) {
				if(zhuangxiuStringList.size()>=3){
					String namezhuangxiu1 = zhuangxiuStringList.get(0);
					String namezhuangxiu2 = zhuangxiuStringList.get(1);
					String namezhuangxiu3 = zhuangxiuStringList.get(2);
					zhuangxiu1.setText(namezhuangxiu1);
					zhuangxiu2.setText(namezhuangxiu2);
					zhuangxiu3.setText(namezhuangxiu3);
				}
				
			}
			initPopWindow4(v);
			break;
		// nameSplit is stored even when this cell is already highlighted. If none is highlighted
		// this cell takes the highlight; if another is, that one gets its line background and
		// black text back first.
		case R.id.ll_buyfang_zhuangxiu1:
			if (nameStringList != null) {
				nameSplit = nameStringList.get(0);
			}
			if (zhuangxiuIndecot == null) {
				zhuangxiu1Layout.setBackgroundColor(getResources().getColor(
						R.color.zhuangxiutex_color));
				zhuangxiuIndecot = zhuangxiu1Layout;
				zhuangxiu1.setTextColor(getResources().getColor(R.color.white));
				zhuangxiucolor = zhuangxiu1;
			} else {

				// Clicking the highlighted cell again changes nothing, so a choice is cleared only
				// by delete.
				if (zhuangxiuIndecot != zhuangxiu1Layout) {

					zhuangxiu1Layout.setBackgroundColor(getResources()
							.getColor(R.color.zhuangxiutex_color));

					zhuangxiuIndecot.setBackgroundResource(R.drawable.line_ico);
					zhuangxiuIndecot = zhuangxiu1Layout;

					zhuangxiu1
							.setTextColor(getResources().getColor(R.color.white));
					zhuangxiucolor.setTextColor(getResources().getColor(R.color.black));

					zhuangxiucolor = zhuangxiu1;
				}
			}
			break;
		// Same selection steps as the first cell, using decoration index 1.
		case R.id.ll_buyfang_zhuangxiu2:
			if (nameStringList != null) {
				nameSplit = nameStringList.get(1);
			}

			if (zhuangxiuIndecot == null) {
				zhuangxiu2Layout.setBackgroundColor(getResources().getColor(
						R.color.zhuangxiutex_color));
				zhuangxiuIndecot = zhuangxiu2Layout;
				zhuangxiu2.setTextColor(getResources().getColor(R.color.white));
				zhuangxiucolor = zhuangxiu2;
			} else {

				if (zhuangxiuIndecot != zhuangxiu2Layout) {

					zhuangxiu2Layout.setBackgroundColor(getResources()
							.getColor(R.color.zhuangxiutex_color));

					zhuangxiuIndecot.setBackgroundResource(R.drawable.line_ico);
					zhuangxiuIndecot = zhuangxiu2Layout;

					zhuangxiu2
							.setTextColor(getResources().getColor(R.color.white));
					zhuangxiucolor.setTextColor(getResources().getColor(R.color.black));

					zhuangxiucolor = zhuangxiu2;
				}
			}
			break;
		// Same selection steps, using decoration index 2.
		case R.id.ll_buyfang_zhuangxiu3:
			if (nameStringList != null) {
				nameSplit = nameStringList.get(2);
			}

			if (zhuangxiuIndecot == null) {
				zhuangxiu3Layout.setBackgroundColor(getResources().getColor(
						R.color.zhuangxiutex_color));
				zhuangxiuIndecot = zhuangxiu3Layout;

				zhuangxiu3.setTextColor(getResources().getColor(R.color.white));
				zhuangxiucolor = zhuangxiu3;

			} else {

				if (zhuangxiuIndecot != zhuangxiu3Layout) {

					zhuangxiu3Layout.setBackgroundColor(getResources()
							.getColor(R.color.zhuangxiutex_color));
					zhuangxiuIndecot.setBackgroundResource(R.drawable.line_ico);

					zhuangxiuIndecot = zhuangxiu3Layout;

					zhuangxiu3
							.setTextColor(getResources().getColor(R.color.white));
					zhuangxiucolor.setTextColor(getResources().getColor(R.color.black));

					zhuangxiucolor = zhuangxiu3;

				}
			}
			break;
		// Tags follow the same single-highlight pattern as decoration, with tagsIndetor and
		// tagscolor tracking the lit cell; this cell uses tag index 0.
		case R.id.ll_tags1:
			if (tagsidList != null) {
				tagesId = tagsidList.get(0);
			}

			if (tagsIndetor == null) {
				tage1Layout.setBackgroundColor(getResources().getColor(
						R.color.zhuangxiutex_color));
				tagsIndetor = tage1Layout;
				tags1TextView.setTextColor(getResources().getColor(R.color.white));
				tagscolor = tags1TextView;
			} else {

				if (tagsIndetor != tage1Layout) {

					tage1Layout.setBackgroundColor(getResources().getColor(
							R.color.zhuangxiutex_color));
					tagsIndetor.setBackgroundResource(R.drawable.line_ico);
					tagsIndetor = tage1Layout;
					tags1TextView.setTextColor(getResources().getColor(R.color.white));
					tagscolor.setTextColor(getResources().getColor(R.color.black));
					tagscolor = tags1TextView;
				}
			}
			break;
		// Same as tag 1, with index 1.
		case R.id.ll_tags2:

			if (tagsidList != null) {

				tagesId = tagsidList.get(1);
			}

			if (tagsIndetor == null) {
				tage2Layout.setBackgroundColor(getResources().getColor(
						R.color.zhuangxiutex_color));
				tagsIndetor = tage2Layout;
				tags2TextView.setTextColor(getResources().getColor(R.color.white));
				tagscolor = tags2TextView;
			} else {

				if (tagsIndetor != tage2Layout) {

					tage2Layout.setBackgroundColor(getResources().getColor(
							R.color.zhuangxiutex_color));
					tagsIndetor.setBackgroundResource(R.drawable.line_ico);
					tagsIndetor = tage2Layout;
					tags2TextView
							.setTextColor(getResources().getColor(R.color.white));
					tagscolor.setTextColor(getResources().getColor(R.color.black));
					tagscolor = tags2TextView;
				}
			}
			break;
		// Same as tag 1, with index 2.
		case R.id.ll_tags3:
			if (tagsidList != null) {
				tagesId = tagsidList.get(2);
			}

			if (tagsIndetor == null) {
				tage3Layout.setBackgroundColor(getResources().getColor(
						R.color.zhuangxiutex_color));
				tagsIndetor = tage3Layout;
				tags3TextView.setTextColor(getResources().getColor(R.color.white));
				tagscolor = tags3TextView;
			} else {

				if (tagsIndetor != tage3Layout) {

					tage3Layout.setBackgroundColor(getResources().getColor(
							R.color.zhuangxiutex_color));
					tagsIndetor.setBackgroundResource(R.drawable.line_ico);
					tagsIndetor = tage3Layout;
					tags3TextView
							.setTextColor(getResources().getColor(R.color.white));
					tagscolor.setTextColor(getResources().getColor(R.color.black));
					tagscolor = tags3TextView;
				}
			}
			break;
		// Same as tag 1, with index 3.
		case R.id.ll_tags4:
			if (tagsidList != null) {
				tagesId = tagsidList.get(3);
			}
			if (tagsIndetor == null) {
				tage4Layout.setBackgroundColor(getResources().getColor(
						R.color.zhuangxiutex_color));
				tagsIndetor = tage4Layout;
				tags4TextView.setTextColor(getResources().getColor(R.color.white));
				tagscolor = tags4TextView;
			} else {

				if (tagsIndetor != tage4Layout) {

					tage4Layout.setBackgroundColor(getResources().getColor(
							R.color.zhuangxiutex_color));
					tagsIndetor.setBackgroundResource(R.drawable.line_ico);
					tagsIndetor = tage4Layout;

					tags4TextView
							.setTextColor(getResources().getColor(R.color.white));
					tagscolor.setTextColor(getResources().getColor(R.color.black));
					tagscolor = tags4TextView;
				}
			}
			break;
		// Same as tag 1, with index 4.
		case R.id.ll_tags5:
			if (tagsidList != null) {
				tagesId = tagsidList.get(4);
			}
			if (tagsIndetor == null) {
				tage5Layout.setBackgroundColor(getResources().getColor(
						R.color.zhuangxiutex_color));
				tagsIndetor = tage5Layout;
				tags5TextView.setTextColor(getResources().getColor(R.color.white));
				tagscolor = tags5TextView;
			} else {

				if (tagsIndetor != tage5Layout) {

					tage5Layout.setBackgroundColor(getResources().getColor(
							R.color.zhuangxiutex_color));
					tagsIndetor.setBackgroundResource(R.drawable.line_ico);
					tagsIndetor = tage5Layout;

					tags5TextView
							.setTextColor(getResources().getColor(R.color.white));
					tagscolor.setTextColor(getResources().getColor(R.color.black));
					tagscolor = tags5TextView;
				}
			}
			break;
		// Same as tag 1, with index 5.
		case R.id.ll_tags6:

			if (tagsidList != null) {
				tagesId = tagsidList.get(5);
			}
			if (tagsIndetor == null) {
				tage6Layout.setBackgroundColor(getResources().getColor(
						R.color.zhuangxiutex_color));
				tagsIndetor = tage6Layout;
				tags6TextView.setTextColor(getResources().getColor(R.color.white));
				tagscolor = tags6TextView;
			} else {

				if (tagsIndetor != tage6Layout) {

					tage6Layout.setBackgroundColor(getResources().getColor(
							R.color.zhuangxiutex_color));
					tagsIndetor.setBackgroundResource(R.drawable.line_ico);
					tagsIndetor = tage6Layout;

					tags6TextView
							.setTextColor(getResources().getColor(R.color.white));
					tagscolor.setTextColor(getResources().getColor(R.color.black));

					tagscolor = tags6TextView;
				}
			}
			break;
		// Same as tag 1, with index 6.
		case R.id.ll_tags7:
			if (tagsidList != null) {
				tagesId = tagsidList.get(6);
			}
			if (tagsIndetor == null) {
				tage7Layout.setBackgroundColor(getResources().getColor(
						R.color.zhuangxiutex_color));
				tagsIndetor = tage7Layout;
				tags7TextView.setTextColor(getResources().getColor(R.color.white));
				tagscolor = tags7TextView;
			} else {

				if (tagsIndetor != tage7Layout) {

					tage7Layout.setBackgroundColor(getResources().getColor(
							R.color.zhuangxiutex_color));
					tagsIndetor.setBackgroundResource(R.drawable.line_ico);
					tagsIndetor = tage7Layout;

					tags7TextView
							.setTextColor(getResources().getColor(R.color.white));
					tagscolor.setTextColor(getResources().getColor(R.color.black));
					tagscolor = tags7TextView;
				}
			}
			break;
		// Same as tag 1, with index 7.
		case R.id.ll_tags8:
			if (tagsidList != null) {
				tagesId = tagsidList.get(7);
			}
			if (tagsIndetor == null) {
				tage8Layout.setBackgroundColor(getResources().getColor(
						R.color.zhuangxiutex_color));
				tagsIndetor = tage8Layout;
				tags8TextView.setTextColor(getResources().getColor(R.color.white));
				tagscolor = tags8TextView;
			} else {

				if (tagsIndetor != tage8Layout) {

					tage8Layout.setBackgroundColor(getResources().getColor(
							R.color.zhuangxiutex_color));
					tagsIndetor.setBackgroundResource(R.drawable.line_ico);

					tagsIndetor = tage8Layout;
					tags8TextView
							.setTextColor(getResources().getColor(R.color.white));
					tagscolor.setTextColor(getResources().getColor(R.color.black));

					tagscolor = tags8TextView;
				}
			}
			break;
		// Same as tag 1, with index 8.
		case R.id.ll_tags9:
			if (tagsidList != null) {
				tagesId = tagsidList.get(8);
			}
			if (tagsIndetor == null) {
				tage9Layout.setBackgroundColor(getResources().getColor(
						R.color.zhuangxiutex_color));
				tagsIndetor = tage9Layout;
				tags9TextView.setTextColor(getResources().getColor(R.color.white));
				tagscolor = tags9TextView;
			} else {

				if (tagsIndetor != tage9Layout) {

					tage9Layout.setBackgroundColor(getResources().getColor(
							R.color.zhuangxiutex_color));
					tagsIndetor.setBackgroundResource(R.drawable.line_ico);
					tagsIndetor = tage9Layout;
					tags9TextView
							.setTextColor(getResources().getColor(R.color.white));
					tagscolor.setTextColor(getResources().getColor(R.color.black));
					tagscolor = tags9TextView;
				}
			}
			break;
		// Clears the panel-4 filters and highlights but does not reload; the cleared values are
		// sent by the next query.
		case R.id.ll_buyfang_delete:
			nameSplit = "";
			tagesId = "";
			// Unchecking the Switch fires onCheckedChanged, which also empties eftString.
			if (switchButton.isChecked()) {
				switchButton.setChecked(false);
			}
			if (tbButton.isChecked()) {
				tbButton.setChecked(false);
				eftString = "";
			}

			// The cell views are reset before the trackers are nulled, since the trackers are the
			// only link to which cells are lit.
			if (zhuangxiuIndecot != null) {

				zhuangxiuIndecot.setBackgroundResource(R.drawable.line_ico);
				zhuangxiucolor.setTextColor(getResources().getColor(R.color.black));

			}
			if (tagsIndetor != null) {
				tagsIndetor.setBackgroundResource(R.drawable.line_ico);
				tagscolor.setTextColor(getResources().getColor(R.color.black));

			}
			zhuangxiuIndecot = null;
			tagsIndetor = null;

			break;
		// Applies every pending panel-4 choice and starts over from page 1 with all the other
		// filter fields as they stand.
		case R.id.ll_buyfang_ok:
			p4.dismiss();
			if (mList != null)
				mList.clear();
			page = 1;
			getData();

			break;

		case R.id.rl_popbuynewfang_shousuo:
			Intent intent = new Intent(this, ShouShuoActivity.class);
			intent.putExtra("city", city);
			startActivity(intent);
			break;
		}

	}

	/**
	 * Opens a new p4 when the flag says closed or the last p4 is no longer showing; otherwise it
	 * closes p4. Example: with p2 open, a tab-4 click shows p4 and dismisses p2, and p2Closed
	 * stays false, so the next tab-2 click reopens through the isShowing test.
	 */
	private void initPopWindow4(View v) {
		if (p4Closed || !p4.isShowing()) {
			// Height is a fixed 1700 pixels. No background or focus is set, unlike p1 to p3.
			p4 = new PopupWindow(popwindow4, ViewGroup.LayoutParams.MATCH_PARENT,
					1700);
			p4.setAnimationStyle(R.anim.popshow_anim);

			p4.showAsDropDown(v, 0, 0);
			if (p1 != null && p1.isShowing()) {
				p1.dismiss();
			} else if (p2 != null && p2.isShowing()) {
				p2.dismiss();
			} else if (p3 != null && p3.isShowing()) {
				p3.dismiss();
			}
			// Recorded after showing, so the next tab-4 click takes the dismiss branch while p4 is
			// still visible.
			p4Closed = false;
		} else {
			p4.dismiss();
			p4Closed = true;
		}
	}

	/**
	 * Uses the same open-or-close rule as initPopWindow4. The row listener is attached anew on
	 * every call, so its per-listener fields start empty each time.
	 */
	private void initPopWindow3(View v) {

		if (p3Closed || !p3.isShowing()) {
			p3 = new PopupWindow(popwindow3, ViewGroup.LayoutParams.MATCH_PARENT,
					1700);
			p3.setAnimationStyle(R.anim.popshow_anim);
			// A background together with focus and outside touch lets a touch outside close p3
			// without touching p3Closed; the isShowing test covers that case.
			p3.setBackgroundDrawable(new BitmapDrawable());
			p3.setFocusable(true);
			p3.setOutsideTouchable(true);
			p3.showAsDropDown(v, 0, 0);
			if (p1 != null && p1.isShowing()) {
				p1.dismiss();
			} else if (p2 != null && p2.isShowing()) {
				p2.dismiss();
			} else if (p4 != null && p4.isShowing()) {
				p4.dismiss();
			}

			p3Closed = false;
		} else {
			p3.dismiss();
			p3Closed = true;
		}
		priceListView.setDividerHeight(0);
		priceListView.setOnItemClickListener(new OnItemClickListener() {
			// Fields of this listener instance: Mnoview is set once the no-limit row has been
			// picked, noview is that row, and replacePrice holds the shortened tab label.
			private TextView Mnoview;
			private TextView noview;
			private String replacePrice;

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions 1 and size-3 are the fixed non-price rows and are ignored. In the
				// seven-row example, 0 is no-limit, 2 and 3 are ranges, and 5 and 6 are the order
				// rows.
				if (position != 1&& position!=priceIdList.size()-3) {

					// The last two rows set the order parameter instead of the price: size-2 sends
					// "pd" with the down icon and size-1 sends "pa" with the up icon.
					if (position>=priceIdList.size()-2) {
						// 排序选项

						if (Mnoview != null) {
							Mnoview.setBackgroundColor(getResources().getColor(
									R.color.white));
							Mnoview.setTextColor(getResources().getColor(
									R.color.black));
						}
						if (position == priceIdList.size()-2) {
							pricechangeIconView.setVisibility(View.VISIBLE);
							pricechangeIconView
									.setImageResource(R.drawable.buynewhouse_screening_down);
						} else if( position == priceIdList.size()-1) {
							pricechangeIconView.setVisibility(View.VISIBLE);
							pricechangeIconView
									.setImageResource(R.drawable.buynewhouse_screening_up);
						}

						// ArrayAdapter reuses a non-null convertView, so passing the clicked view
						// returns that same row; its identity is then compared with orderIndex.
						orderRowView = (TextView) adapter3.getView(position,
								view, parent);

						// The first order pick highlights the row, stores its id and reloads page
						// 1; picking the highlighted row again leaves the panel open and does
						// nothing.
						if (orderIndex == null) {
							orderRowView.setBackgroundColor(getResources().getColor(R.color.listtext_color));
							orderRowView.setTextColor(getResources().getColor(
									R.color.listtextwenzi_color));
							orderIndex = orderRowView;
							orderId = priceIdList.get(position);
							p3.dismiss();
							if (mList != null)
								mList.clear();
							page = 1;
							getData();
						} else if (orderIndex != orderRowView) {
							// A different order row takes the highlight and the old row goes back
							// to white with black text before the reload.
							orderRowView.setBackgroundColor(getResources().getColor(R.color.listtext_color));
							orderRowView.setTextColor(getResources().getColor(
									R.color.listtextwenzi_color));

							orderIndex.setBackgroundColor(getResources()
									.getColor(R.color.white));
							orderIndex.setTextColor(getResources().getColor(
									R.color.black));

							orderIndex = orderRowView;
							orderId = priceIdList.get(position);
							p3.dismiss();
							if (mList != null)
								mList.clear();
							page = 1;
							getData();
						}

					} else if (position == 0) {

						// Runs only while this listener has not yet handled a no-limit pick. It
						// clears both the price and order highlights, sends priceId "null" and
						// restores the tab label.
						if (Mnoview == null) {
							pricechangeIconView.setVisibility(View.INVISIBLE);
							noview = (TextView) adapter3.getView(
									position, view, parent);
							if (orderIndex != null) {

								orderIndex.setBackgroundColor(getResources()
										.getColor(R.color.white));
								orderIndex.setTextColor(getResources()
										.getColor(R.color.black));
								orderIndex = null;
							}
							if (priceIndex != null) {
								priceIndex.setBackgroundColor(getResources()
										.getColor(R.color.white));
								priceIndex.setTextColor(getResources()
										.getColor(R.color.black));
								priceIndex = null;
							}

							Mnoview = noview;
							priceId = priceIdList.get(position);
							pop1View3.setText("\u4ef7\u683c");
							p3.dismiss();
							if (mList != null)
								mList.clear();
							page = 1;
							getData();
						}

					} else {
						// A price-range row. Its label is shortened for the tab: "0000" becomes
						// "w", then "000" becomes "k". For example "8000-10000" turns into
						// "8000-1w", then into "8k-1w".
						priceRowView = (TextView) adapter3.getView(
								position, view, parent);

						// With no range highlighted yet, this row is lit, its id is stored and
						// page 1 reloads.
						if (priceIndex == null) {
							priceRowView.setBackgroundColor(getResources().getColor(R.color.listtext_color));
							priceRowView.setTextColor(getResources().getColor(
									R.color.listtextwenzi_color));
							priceIndex = priceRowView;
							String priceString = priceStringList.get(position);
							priceId = priceIdList.get(position);
							if (priceString.contains("0000")) {
								replacePrice = priceString.replaceAll("0000",
										"w");
								if (replacePrice.contains("000")) {
									replacePrice = replacePrice.replaceAll(
											"000", "k");
								}
							} else if (priceString.contains("000")) {
								replacePrice = priceString.replaceAll("000",
										"k");
							}

							if (priceString.equals("\u4e0d\u9650")) {
								pop1View3.setText("\u4ef7\u683c");
								orderId = "null";
							} else {

								pop1View3.setText(replacePrice);
							}
							p3.dismiss();
							if (mList != null)
								mList.clear();
							page = 1;
							getData();
						} else if (priceIndex != priceRowView) {
							priceRowView.setBackgroundColor(getResources().getColor(R.color.listtext_color));
							priceRowView.setTextColor(getResources().getColor(
									R.color.listtextwenzi_color));
							priceIndex.setBackgroundColor(getResources()
									.getColor(R.color.white));
							priceIndex.setTextColor(getResources().getColor(
									R.color.black));

							priceIndex = priceRowView;
							String priceString = priceStringList.get(position);
							if (priceString.contains("0000")) {
								replacePrice = priceString.replaceAll("0000",
										"w");
								if (replacePrice.contains("000")) {
									replacePrice = replacePrice.replaceAll(
											"000", "k");
								}
							} else if (priceString.contains("000")) {
								replacePrice = priceString.replaceAll("000",
										"k");
							}
							priceId = priceIdList.get(position);
							if (priceString.equals("\u4e0d\u9650")) {
								pop1View3.setText("\u4ef7\u683c");
							} else {

								pop1View3.setText(replacePrice);
							}
							p3.dismiss();
							if (mList != null)
								mList.clear();
							page = 1;
							getData();
						}
					}
				}
			}
		});
	}

	/**
	 * Uses the same open-or-close rule and outside-touch setup as panel 3, with full-screen size.
	 * The row listener is set again on every call.
	 */
	private void initPopWindow2(View v) {

		if (p2Closed || !p2.isShowing()) {
			p2 = new PopupWindow(popwindow2, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			p2.setAnimationStyle(R.anim.popshow_anim);
			p2.setBackgroundDrawable(new BitmapDrawable());
			p2.setFocusable(true);
			p2.setOutsideTouchable(true);
			p2.showAsDropDown(v, 0, 0);
			if (p1 != null && p1.isShowing()) {
				p1.dismiss();
			} else if (p3 != null && p3.isShowing()) {
				p3.dismiss();
			} else if (p4 != null && p4.isShowing()) {
				p4.dismiss();
			}

			p2Closed = false;
		} else {
			p2.dismiss();
			p2Closed = true;
		}
		huxingListView.setDividerHeight(0);
		huxingListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The clicked row itself, as ArrayAdapter reuses the convertView passed in.
				huxingRowView = (TextView) adapter2.getView(position, view,
						parent);
				// The position becomes huxingid, the bedroom parameter. The no-limit row, index 0,
				// sends 0 and restores the tab's default label; any other row shows its own label.
				if (huxingIndex == null) {
					huxingRowView.setBackgroundColor(getResources().getColor(
							R.color.listtext_color));
					huxingRowView.setTextColor(getResources().getColor(
							R.color.listtextwenzi_color));
					huxingIndex = huxingRowView;
					huxingid = position;
					String huxingname = list.get(position);

					if ("\u4e0d\u9650".equals(huxingname)) {
						pop1View2.setText("\u6237\u578b");
					} else {

						pop1View2.setText(huxingname);
					}
					p2.dismiss();
					if (mList != null)
						mList.clear();
					page = 1;
					getData();
				} else if (huxingIndex != huxingRowView) {
					huxingRowView.setBackgroundColor(getResources().getColor(
							R.color.listtext_color));
					huxingRowView.setTextColor(getResources().getColor(
							R.color.listtextwenzi_color));
					huxingIndex.setBackgroundColor(getResources()
							.getColor(R.color.white));
					huxingIndex.setTextColor(getResources().getColor(
							R.color.black));

					huxingIndex = huxingRowView;
					huxingid = position;

					String huxingname = list.get(position);

					if ("\u4e0d\u9650".equals(huxingname)) {
						pop1View2.setText("\u6237\u578b");
					} else {

						pop1View2.setText(huxingname);
					}
					p2.dismiss();
					if (mList != null)
						mList.clear();
					page = 1;
					getData();

				}

			}
		});
	}

	/**
	 * Does nothing without a network. Otherwise p1Closed alone decides between opening a new
	 * window and closing or marking it closed.
	 */
	private void initPopWindow1(View v) {
		if (NetworkCheckUtil.isNetworkAvailable(this)) {
			if (p1Closed && NetworkCheckUtil.isNetworkAvailable(this)) {
				p1 = new PopupWindow(popwindow1,
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
				p1.setAnimationStyle(R.anim.popshow_anim);
				p1.setBackgroundDrawable(new BitmapDrawable());
				p1.setFocusable(true);
				p1.setOutsideTouchable(true);
				p1.showAsDropDown(v, 0, 0);
				if (p2 != null && p2.isShowing()) {
					p2.dismiss();
				} else if (p3 != null && p3.isShowing()) {
					p3.dismiss();
				} else if (p4 != null && p4.isShowing()) {
					p4.dismiss();
				}
				p1Closed = false;

			} else {
				if (p1.isShowing()) {
					p1.dismiss();
					p1Closed = true;
				} else if (!p1.isShowing()) {
					p1Closed = true;
				}
			}
			// Area rows are handled by this activity's onItemClick; the listener is set again on
			// every call.
			p1liListView.setOnItemClickListener(this);
		}

	}

	/**
	 * Area row clicks. Row 0 drops both area and sub-zone filters; an area without sub-zones
	 * applies and closes; an area with sub-zones applies, reloads and shows its sub-zone list.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Marks the clicked row for the adapter's highlight; clicking the marked row again resets
		// the mark to -1 without redrawing.
		if (positeChange1 != position) {
			positeChange1 = position;
			adapter1.notifyDataSetChanged();
		} else {
			positeChange1 = -1;
		}
		// The all-areas row: both ids become null, which the query sends as "null".
		if (position == 0) {

			p2liListView.setVisibility(View.GONE);
			areaId = null;
			bzoneid = null;
			page = 1;
			if (areaIndex != null) {
				areaIndex.setBackgroundColor(getResources().getColor(R.color.white));
				areaIndex.setTextColor(getResources().getColor(R.color.black));
			}

			if (bzoneIndex != null) {
				bzoneIndex.setBackgroundColor(getResources().getColor(
						R.color.listtext_color));
				bzoneIndex.setTextColor(getResources().getColor(R.color.black));
			}

			areaIndex = null;
			bzoneIndex = null;
			pop1View1.setText("\u533a\u57df");
			p1.dismiss();
			if (mList != null)
				mList.clear();
			getData();

		} else {
			int addpositon = position;
			// Index 0 is null in bzoneString and is handled above, so from here on every index
			// holds a list.
			if ((bzoneString.get(addpositon)) != null) {
				List<String> list = bzoneString.get(addpositon);
				// Longer than one means at least one real sub-zone after the no-limit row.
				if (list.size() > 1) {
					p2liListView.setVisibility(View.VISIBLE);
					bzoneid = null;
					areaId = listAreaId.get(addpositon);
					if (mList != null)
						mList.clear();
					page = 1;
					// The area alone is queried at once and the panel stays open for an optional
					// sub-zone, which reloads again.
					getData();
					String name = listArea.get(addpositon);
					pop1View1.setText(name);

					// Sub-zone ids index-aligned with the labels; index 0 is "null" for no-limit.
					List<String> list2 = bzoneidString.get(addpositon);
					// Rebuilt per area so the right list always shows the sub-zones of the latest
					// area picked.
					adapteritem = new ArrayAdapter<String>(PopWindowTest.this,
							R.layout.listtext2_layout, list);
					p2liListView.setAdapter(adapteritem);
					p2liListView.setDividerHeight(0);
					p2liListView
							.setOnItemClickListener(new OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									bzoneRowView = (TextView) adapteritem
											.getView(position, view, parent);
									// Sub-zone picks follow the single-highlight pattern; the
									// no-limit row keeps the area name on the tab.
									if (bzoneIndex == null) {
										bzoneRowView.setBackgroundColor(getResources()
												.getColor(R.color.listtext_color));
										bzoneRowView.setTextColor(getResources().getColor(
												R.color.listtextwenzi_color));
										bzoneIndex = bzoneRowView;
										bzoneid = list2.get(position);
										String name = list.get(position);
										if (!"\u4e0d\u9650".equals(name)) {
											pop1View1.setText(name);

										}
										p1.dismiss();
										if (mList != null)
											mList.clear();
										page = 1;
										getData();

									} else if (bzoneIndex != bzoneRowView) {
										// The previously lit sub-zone gets the highlight
										// background colour back with black text.
										bzoneRowView.setBackgroundColor(getResources()
												.getColor(R.color.listtext_color));
										bzoneRowView.setTextColor(getResources().getColor(
												R.color.listtextwenzi_color));
										bzoneIndex.setBackgroundColor(getResources()
												.getColor(R.color.listtext_color));
										bzoneIndex.setTextColor(getResources()
												.getColor(R.color.black));

										bzoneIndex = bzoneRowView;
										bzoneid = list2.get(position);
										String name = list.get(position);
										if (!"\u4e0d\u9650".equals(name)) {
											pop1View1.setText(name);

										}
										p1.dismiss();
										if (mList != null)
											mList.clear();
										page = 1;
										getData();
									}

								}
							});
				} else {
					// An area without sub-zones: the right list hides, only areaId is set and the
					// panel closes.
					p2liListView.setVisibility(View.GONE);
					bzoneid = null;
					areaId = listAreaId.get(position);
					String listAreaName = listArea.get(position);
					pop1View1.setText(listAreaName);
					p1.dismiss();
					if (mList != null)
						mList.clear();
					page = 1;
					getData();

				}

			}
		}
	}

	/**
	 * Area-list adapter over listArea; each row is a fresh TextView highlighted when its position
	 * equals positeChange1.
	 */
	class NewFangPop1Adapter extends BaseAdapter {

		@Override
		public int getCount() {

			// Zero rows until the filter options have arrived.
			return listArea != null ? listArea.size() : 0;

		}

		@Override
		public Object getItem(int position) {
			return listArea.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A new view per call, so a row's colours depend only on positeChange1 at redraw time.
			TextView areaTextView = new TextView(getApplicationContext());
			areaTextView.setTextSize(14);
			areaTextView.setPadding(30, 20, 10, 20);
			String name = listArea.get(position);

			areaTextView.setText(name);// 设置名字
			areaTextView.setTextColor(getResources()
					.getColor(R.color.black));

			if (positeChange1 == position) {
				areaTextView.setTextColor(getResources().getColor(
						R.color.listtextwenzi_color));
				areaTextView.setBackgroundColor(getResources().getColor(
						R.color.listtext_color));

			}

			return areaTextView;

		}

	}

	/**
	 * The Switch's listener; the ToggleButton has its own listener with the same effect.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			eftString = "1";
		} else {
			eftString = "";
		}
	}

	/**
	 * Closes this screen and plays the custom exit animation.
	 */
	public void back(View v) {
		this.finish();
		overridePendingTransition(R.anim.pre_in_anim,
				R.anim.pre_out_anim);

	}

	@Override
	
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		oneListadapter.getCount();
		// One page is requested per arrival at the bottom; clearing isBottom stops repeats until
		// onScroll sees the last row again.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && isBottom) {
			page++;
			getData();
			oneListadapter.notifyDataSetChanged();
			isBottom = false;

		}
		
	
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// When the first visible index plus the visible count equals the total, the last row is on
		// screen. Example: 5 + 6 == 11.
		int lastPosition = firstVisibleItem + visibleItemCount;
		if (lastPosition == totalItemCount) {

			
			if (mList != null) {
				// Another page is allowed while mList holds between 1 and total items. With total
				// "25" and 20 loaded, isBottom becomes true.
				if (mList.size()>=1&&(mList.size()<=Integer.parseInt(total))) {
					isBottom = true;
				} else {
					isBottom = false;
				}
			}
		}
	
		
	
	}
}
