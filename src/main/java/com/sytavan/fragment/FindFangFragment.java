/*
 * Shows a paged list of new-home listings that the user narrows through four drop-down popups:
 * area and bzone, huxing, price and order, and a "more" panel with three decoration choices, nine
 * tags and two toggles. getSelectData fetches the filter options once and stores each group as
 * parallel label and id lists. Each pick stores one filter field (areaId, bzoneid, huxingid,
 * priceId, orderId, nameSplit, tagesId, eftString), clears mList, resets page to 1 and calls
 * getData. getData builds the query URL and appends each reply to mList. When the list comes to
 * rest at its bottom row, page is incremented and the next page is fetched; highlighted rows are
 * tracked by holding the highlighted view itself and swapping colours between the old and new one.
 */
package com.sytavan.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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
import com.sytavan.interf.OnGetDataListener;
import com.sytavan.interf.OngetTiaoJianJson;
import com.sytavan.utils.NetworkCheckUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own listener for the tab and panel clicks, the area list's item clicks, the
 * switch, and the result list's scrolling. onKey returns false, so any key event it receives is
 * passed on unhandled.
 */
public class FindFangFragment extends Fragment implements OnClickListener, OnItemClickListener, OnCheckedChangeListener, OnScrollListener, OnKeyListener {

	/**
	 * A row's index in this array is sent as the bedroom parameter, so index 0, the 不限 row, sends
	 * 0, which is also huxingid's default.
	 */
	private final String[] huxingArray = { "不限", "一居", "二居", "三居", "四居及以上", "跃层", "复式", "别墅", "标准层" };
	/**
	 * The four popup content views are inflated once by initPopwindows and reused each time a new
	 * PopupWindow is built around them.
	 */
	private View popwindow1;
	private View popwindow2;
	private View popwindow3;
	private View popwindow4;
	private View view;
	/**
	 * Taken from the arguments, but getData and getSelectData overwrite it with "hf" unless tow is
	 * "2".
	 */
	private String city;
	/**
	 * The *Index fields hold the row view currently drawn as selected in each list, or null when
	 * none is; a new pick is compared with it by reference.
	 */
	private TextView huxingIndex;
	private TextView bzoneIndex;
	private TextView areaIndex;
	private TextView priceIndex;
	private TextView orderIndex;
	/**
	 * The *RowView fields hold the row just tapped, as returned by the adapter's getView for that
	 * position.
	 */
	private TextView huxingRowView;
	private TextView priceRowView;
	private TextView orderRowView;
	private TextView bzoneRowView;
	/**
	 * Text view of the decoration option now shown in white; it is set back to black when another
	 * option is picked.
	 */
	private TextView zhuangxiucolor;
	private TextView viewll;
	private String name;
	/**
	 * Argument value: "2" keeps the city and name passed in, and any other value switches both to
	 * fixed defaults.
	 */
	private String tow;
	/**
	 * Each popup is created anew on every open; the fields keep the last instance so the other
	 * open methods can check isShowing and dismiss it.
	 */
	private PopupWindow p1;
	private PopupWindow p2;
	private PopupWindow p3;
	private PopupWindow p4;
	private TextView pop1View1;

	private TextView pop1View2;
	private TextView pop1View3;
	private TextView pop1View4;
	/**
	 * Parallel to listAreaId. Index 0 is the whole-city row, and index i+1 is area i of the option
	 * reply.
	 */
	private List<String> listArea;

	/**
	 * Index 0 holds the string "null", not a null reference, but position 0 clears areaId to null
	 * instead of reading this list.
	 */
	private List<String> listAreaId;
	private List<String> list;
	/**
	 * Indexed like listArea. Index 0 is null, and every other entry starts with 不限 followed by
	 * that area's bzone names. bzoneidString matches it, with "null" as each first id.
	 */
	private List<List<String>> bzoneString;

	private List<List<String>> bzoneidString;

	private PullToRefreshListView mengListView;
	private NewFangPop1Adapter adapter1;
	private ListView huxingListView;
	private ArrayAdapter<String> adapter2;
	private ArrayAdapter<String> adapter3;
	private ArrayAdapter<String> adapteritem;

	/**
	 * Accumulates every page of results for the current filters. It is created together with the
	 * adapter on the first non-null reply, and every filter change clears it before page 1 is
	 * fetched.
	 */
	private List<WantLoveInfor> mList;

	/**
	 * Null until an area is picked; string concatenation writes a null field into the URL as the
	 * text "null".
	 */
	private String areaId;

	private String bzoneid;

	/**
	 * Position in huxingArray of the picked row; the default 0 is the 不限 row.
	 */
	private int huxingid;

	/**
	 * Id from priceIdList for the picked price row; null, sent as "null", until one is picked.
	 */
	private String priceId;
	private TextView zhuangxiu1;
	private TextView zhuangxiu2;
	private TextView zhuangxiu3;
	private LinearLayout zhuangxiu1Layout;
	private LinearLayout zhuangxiu2Layout;
	private LinearLayout zhuangxiu3Layout;
	private LinearLayout zhuangxiuIndecot;
	private LinearLayout okButton;
	private LinearLayout deleteButton;
	private LinearLayout tagsIndetor;
	private LinearLayout tage1Layout;
	private LinearLayout tage2Layout;
	private LinearLayout tage3Layout;
	private LinearLayout tage4Layout;
	private LinearLayout tage5Layout;
	private LinearLayout tage6Layout;
	private LinearLayout tage7Layout;
	private LinearLayout tage8Layout;
	private LinearLayout tage9Layout;
	private TextView tags1TextView;
	private TextView tags2TextView;
	private TextView tags3TextView;
	private TextView tags4TextView;
	private TextView tags5TextView;
	private TextView tags6TextView;
	private TextView tags7TextView;
	private TextView tags8TextView;
	private TextView tags9TextView;

	private TextView tagscolor;
	private Switch switchButton;
	private RelativeLayout rlshoushouLayout;

	private ListView p1liListView;
	private ListView p2liListView;
	/**
	 * Area row drawn highlighted by NewFangPop1Adapter; -1 means no row.
	 */
	private int positeChange1 = -1;
	private ListView priceListView;
	private ImageView pricechangeIconView;
	private ToggleButton tbButton;
	private String tagesId;
	private OneListAdapter oneListadapter;

	/**
	 * Listing count from the first element of the latest non-null reply. It is set in the same
	 * branch that creates mList, so onScroll's parseInt only runs once a reply has supplied it.
	 */
	private String total;
	private TextView allShu;

	/**
	 * Order id taken from the last two price-list rows, or "null" after certain resets.
	 */
	private String orderId;

	/**
	 * Arguments must be present, since "tow", "city" and "name" are read from them without a null
	 * check. Both branches run initPopwindows (the online branch via getSelectData), and it has to
	 * finish before viewListener, which attaches listeners to views inside popwindow4.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.popwindowtest, null);
		Bundle arguments = getArguments();
		tow = arguments.getString("tow");
		city = arguments.getString("city");
		name = arguments.getString("name");
		// When tow is "2" the passed name is kept; otherwise a fixed default name is used. The
		// name labels the whole-city row of the area list.
		if ("2".equals(tow)) {
			name = name;
		} else {
			name = "合肥";
		}
		// Offline, no options or listings are requested; the popups are only inflated, so the
		// lists inside them stay empty.
		if (NetworkCheckUtil.isNetworkAvailable(getActivity())) {
			getSelectData();
			// getData's reply handler uses mengListView and allShu, which initView assigns just
			// below.
			getData();
		} else {
		
		initPopwindows();
		}
		initView();
		viewListener();
		return view;
	}
	/**
	 * Adds nothing to the base lifecycle step.
	 */
	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * 1-based page number sent to the server. Every filter change resets it to 1, and scrolling to
	 * the bottom raises it by one.
	 */
	private int page = 1;
	/**
	 * With the defaults on page 1 the query reads
	 * city=hf&page=1&pagenum=10&bzone=null&bedroom=0&price=null&decoration=&tag=null&eft=&order=null&area=null.
	 * The empty strings come from nameSplit and eftString; each "null" is a null field
	 * concatenated.
	 */
	private void getData() {
		if (!"2".equals(tow)) {
			city = "hf";
		}
		// A new query (page 1) follows its caller's mList.clear(); the list learns of it at once.
		if (page == 1 && oneListadapter != null) {
			oneListadapter.notifyDataSetChanged();
		}
		String uri = Constants.tiaoshuaiselect + "?" + "city=" + city + "&page=" + page
				+ "&pagenum=" + 10 + "&bzone=" + bzoneid + "&bedroom=" + huxingid + "&price=" + priceId
				+ "&decoration=" + nameSplit + "&tag=" + tagesId
				+ "&eft=" + eftString + "&order=" + orderId + "&area=" + areaId;
		BuynewFangAys asy = new BuynewFangAys(getActivity(), new OnGetDataListener() {
			@Override
			public void onGetDataThinJson(List<WantLoveInfor> result) {
				super.onGetDataThinJson(result);
				if (result == null) {
					if (page ==1) {
						mengListView.setVisibility(View.GONE);
						allShu.setText("共有" + 0 + "个楼盘");
					}else {
						Toast.makeText(getActivity(), "已经加载完毕", Toast.LENGTH_SHORT).show();
					}
				} else {
					mengListView.setVisibility(View.VISIBLE);
					// The total is read from the first element, so a non-null reply is taken to
					// hold at least one item.
					WantLoveInfor loveInfor = result.get(0);
					total = loveInfor.getTotal();
					allShu.setText("共" + total + "个楼盘");
					// The first reply creates the adapter and mList. Later replies, including page
					// 1 of a new filter after its caller cleared mList, are appended to the same
					// list and the adapter is refreshed.
					if (oneListadapter == null) {
						oneListadapter = new OneListAdapter();
						mList = new ArrayList<WantLoveInfor>();
						if (mList != null) {
							mList.clear();
						}
						mList.addAll(0, result);
						oneListadapter.setData(mList);
						mengListView.setAdapter(oneListadapter);
					} else {
						mList.addAll(mList.size(), result);
						oneListadapter.setData(mList);
						oneListadapter.notifyDataSetChanged();
					}
				}
			}
		});
		asy.execute(uri);
	}

	/**
	 * Only inflates the four popup layouts and looks up their children. It makes no request, which
	 * is why the offline path can call it directly.
	 */
	private void initPopwindows() {
		// 版块
		popwindow1 = getActivity().getLayoutInflater().inflate(R.layout.popwindow1, null);
		p1liListView = (ListView) popwindow1.findViewById(R.id.p1_list1);
		p2liListView = (ListView) popwindow1.findViewById(R.id.p1_list2);

		// 户型
		popwindow2 = getActivity().getLayoutInflater().inflate(R.layout.popwindow2, null);
		huxingListView = (ListView) popwindow2.findViewById(R.id.tv_popwindow2_list);

		// 价格
		popwindow3 = getActivity().getLayoutInflater().inflate(R.layout.popwindow3, null);
		priceListView = (ListView) popwindow3.findViewById(R.id.popwindow3_listview);

		// 更多
		popwindow4 = getActivity().getLayoutInflater().inflate(R.layout.popwindow4, null);
		zhuangxiu1 = (TextView) popwindow4.findViewById(R.id.buyfang_zhuangxiu1);
		zhuangxiu2 = (TextView) popwindow4.findViewById(R.id.buyfang_zhuangxiu2);
		zhuangxiu3 = (TextView) popwindow4.findViewById(R.id.buyfang_zhuangxiu3);

		zhuangxiu1Layout = (LinearLayout) popwindow4.findViewById(R.id.ll_buyfang_zhuangxiu1);
		zhuangxiu2Layout = (LinearLayout) popwindow4.findViewById(R.id.ll_buyfang_zhuangxiu2);
		zhuangxiu3Layout = (LinearLayout) popwindow4.findViewById(R.id.ll_buyfang_zhuangxiu3);

		okButton = (LinearLayout) popwindow4.findViewById(R.id.ll_buyfang_ok);
		deleteButton = (LinearLayout) popwindow4.findViewById(R.id.ll_buyfang_delete);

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
	 * Requests the filter options for the city and fills every label and id list that the popups
	 * and click handlers index by position. initPopwindows runs right after the request is
	 * started, so the popup views exist before onCreateView goes on to initView.
	 */
	private void getSelectData() {
		if (!"2".equals(tow)) {
			city = "hf";
		}
		String uri = "http://house.realty.example/interface_list_houseproperty.html?" + "city=" + city;
		TiaoJianAsy asy = new TiaoJianAsy(getActivity(), new OngetTiaoJianJson() {

			@Override
			public void getData(TiaoJianInfor result) {
				super.getData(result);
				// Example: two areas, A with bzones b1 and b2 and B with none, give listArea
				// [全name, A, B] and bzoneString [null, [不限, b1, b2], [不限]]. Tapping B (size 1)
				// then applies the area directly, and tapping A opens the bzone list.
				List<AreaInfor> area = result.getArea();

				bzoneString = new ArrayList<List<String>>();
				bzoneString.add(null);
				bzoneidString = new ArrayList<List<String>>();
				bzoneidString.add(null);

				listArea = new ArrayList<String>();
				listAreaId = new ArrayList<String>();
				// The leading whole-city row built from name; its id placeholder keeps the two
				// lists the same length.
				listArea.add("全" + name);
				listAreaId.add("null");
				for (int i = 0; i < area.size(); i++) {
					String contens = area.get(i).getContens();
					String id = area.get(i).getId();
					listArea.add(contens);
					listAreaId.add(id);
					List<Bzone> bzone = area.get(i).getBzone();
					List<String> listcontents = new ArrayList<String>();
					listcontents.add("不限");
					List<String> bzoneIdList = new ArrayList<String>();
					bzoneIdList.add("null");
					// An area with no bzone list still gets its one-row list, so bzoneString stays
					// aligned with listArea.
					if (bzone != null) {
						for (int j = 0; j < bzone.size(); j++) {
							String contents = bzone.get(j).getContents();
							String id2 = bzone.get(j).getId();
							listcontents.add(contents);
							bzoneIdList.add(id2);
						}
					}
					bzoneString.add(listcontents);
					bzoneidString.add(bzoneIdList);
				}
				// 价格
				List<PriceInfor> price = result.getPrice();
				priceIdList = new ArrayList<String>();
				priceStringList = new ArrayList<String>();
				priceIdList.add("null");
				// Empty id for the header row at position 1, which the price click handler
				// ignores.
				priceIdList.add("");
				priceStringList.add("不限");
				priceStringList.add("价格区间");
				for (int i = 0; i < price.size(); i++) {
					PriceInfor priceInfor = price.get(i);
					String tips = priceInfor.getTips();
					String id = priceInfor.getId();
					priceStringList.add(tips);
					priceIdList.add(id);
				}
				priceStringList.add("价格升降");
				priceStringList.add("价格由高到低");
				priceStringList.add("价格由低到高");
				// Ids for the second header (ignored) and the two order rows, in the same order as
				// the labels added above.
				priceIdList.add("");
				priceIdList.add("pd");
				priceIdList.add("pa");

				// 装修
				nameStringList = new ArrayList<String>();
				zhuangxiuStringList = new ArrayList<String>();
				List<Decoration> decoration = result.getDecoration();
				for (int i = 0; i < decoration.size(); i++) {
					String contents = decoration.get(i).getContents();
					String name = decoration.get(i).getName();
					nameStringList.add(name);
					zhuangxiuStringList.add(contents);

				}
				// 标签
				List<TagsInfor> tags = result.getTags();
				// tagsidList index k-1 is read when the k-th of the nine tag cells is tapped;
				// tagsStringList holds the matching labels.
				tagsStringList = new ArrayList<String>();
				tagsidList = new ArrayList<String>();
				for (int i = 0; i < tags.size(); i++) {
					TagsInfor tagsInfor = tags.get(i);
					String contents = tagsInfor.getContents();
					String id = tagsInfor.getId();
					tagsidList.add(id);
					tagsStringList.add(contents);
				}

			}
		});
		asy.execute(uri);
		// Runs right after the request is started, without waiting for the options, because the
		// fields set by initPopwindows are needed at once.
		initPopwindows();
	}

	/**
	 * Needs both initView and initPopwindows to have run, since it registers on views from the
	 * main layout and from popwindow4.
	 */
	private void viewListener() {
		pop1View1.setOnClickListener(this);
		pop1View2.setOnClickListener(this);
		pop1View3.setOnClickListener(this);
		pop1View4.setOnClickListener(this);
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

		// switchButton and tbButton both write eftString, through this fragment and through the
		// listener below. Whichever was changed last decides the value sent.
		switchButton.setOnCheckedChangeListener(this);

		rlshoushouLayout.setOnClickListener(this);

		tbButton.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					eftString = "1";
				} else {
					eftString = "";
				}
			}
		});

		mengListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions reported by the pull-to-refresh list count one leading row, so
				// position - 1 indexes the adapter's items.
				WantLoveInfor loveInfor2 = (WantLoveInfor) oneListadapter.getItem(position - 1);
				String map_x = loveInfor2.getMap_x();
				String map_y = loveInfor2.getMap_y();
				String houseid = loveInfor2.getHouseid();
				String coverurl = loveInfor2.getCoverurl();
				Intent intent = new Intent(getActivity(), XinFangPager.class);
				intent.putExtra("houseid", houseid);
				intent.putExtra("city", city);
				intent.putExtra("coverurl", coverurl);
				intent.putExtra("map_x", map_x);
				intent.putExtra("map_y", map_y);
				startActivity(intent);
			}
		});

		// Scrolling drives paging: onScroll flags the bottom and onScrollStateChanged loads the
		// next page.
		mengListView.setOnScrollListener(this);
	}

	/**
	 * Looks up the tab labels, the count label, the result list, the search entry and the order
	 * icon in the fragment's own layout.
	 */
	private void initView() {
		// 初始化控件
		pop1View1 = (TextView) view.findViewById(R.id.tv_popwindow1);
		pop1View2 = (TextView) view.findViewById(R.id.tv_popwindow2);
		pop1View3 = (TextView) view.findViewById(R.id.tv_popwindow3);
		pop1View4 = (TextView) view.findViewById(R.id.tv_popwindow4);
		allShu = (TextView) view.findViewById(R.id.shu);
		mengListView = (PullToRefreshListView) view.findViewById(R.id.meng_list);
		rlshoushouLayout = (RelativeLayout) view.findViewById(R.id.rl_popbuynewfang_shousuo);
		pricechangeIconView = (ImageView) view.findViewById(R.id.price_changeicon);
	}

	/**
	 * The *Closed flags record whether each popup was last opened or closed through its tab; the
	 * open methods combine them with isShowing to decide between showing and dismissing.
	 */
	private boolean p1Closed = true;
	private boolean p2Closed = true;
	/**
	 * The need*Adapter flags ensure each list's adapter is attached once. For area and price the
	 * flag stays set until the option data has arrived, so a tab opened too early shows an empty
	 * list and a later open attaches the adapter.
	 */
	private boolean needPriceAdapter = true;
	private boolean needAreaAdapter = true;
	private boolean needHuxingAdapter = true;
	/**
	 * Both lists are built in getSelectData and stay index-aligned, so a tapped price-list
	 * position reads its label and id at the same index.
	 */
	private List<String> priceStringList;
	private List<String> priceIdList;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_popwindow1:
			if (needAreaAdapter && listArea != null) {
				adapter1 = new NewFangPop1Adapter();
				p1liListView.setAdapter(adapter1);
				p1liListView.setDividerHeight(0);
				needAreaAdapter = false;
			}
			initPopWindow1(v);
			break;
		case R.id.tv_popwindow2:
			// The huxing list comes from the fixed array, so unlike area and price it does not
			// wait for network data.
			if (needHuxingAdapter) {
				list = new ArrayList<String>();
				for (int i = 0; i < huxingArray.length; i++) {
					list.add(huxingArray[i]);
				}
				adapter2 = new ArrayAdapter<String>(getActivity(), R.layout.buyfanglisttex_adapte_layout, list);
				needHuxingAdapter = false;
				huxingListView.setAdapter(adapter2);
			}
			initPopWindow2(v);

			break;
		case R.id.tv_popwindow3:

			if (needPriceAdapter && priceStringList != null) {
				adapter3 = new ArrayAdapter<String>(getActivity(), R.layout.buyfanglisttex_adapte_layout, priceStringList);
				priceListView.setAdapter(adapter3);
				needPriceAdapter = false;
			}
			initPopWindow3(v);

			break;
		case R.id.tv_popwindow4:
			// The three decoration labels are filled only when at least three options were loaded;
			// otherwise the layout's own texts stay.
			if (zhuangxiuStringList != null && zhuangxiuStringList.size() >= 3) {
				String namezhuangxiu1 = zhuangxiuStringList.get(0);
				String namezhuangxiu2 = zhuangxiuStringList.get(1);
				String namezhuangxiu3 = zhuangxiuStringList.get(2);
				zhuangxiu1.setText(namezhuangxiu1);
				zhuangxiu2.setText(namezhuangxiu2);
				zhuangxiu3.setText(namezhuangxiu3);
			}
			initPopWindow4(v);
			break;
		// The three decoration cells are handled alike: store the id at that fixed index, then
		// colour the tapped cell. If another cell was selected, its background drawable comes back
		// and its text turns black. Tapping the selected cell again leaves the colours as they
		// are.
		case R.id.ll_buyfang_zhuangxiu1:
			// 装修一
			if (nameStringList != null) {
				nameSplit = nameStringList.get(0);
			}
			if (zhuangxiuIndecot == null) {
				zhuangxiu1Layout.setBackgroundColor(getResources().getColor(R.color.zhuangxiutex_color));
				zhuangxiuIndecot = zhuangxiu1Layout;
				zhuangxiu1.setTextColor(getResources().getColor(R.color.white));
				zhuangxiucolor = zhuangxiu1;
			} else {
				if (zhuangxiuIndecot != zhuangxiu1Layout) {
					zhuangxiu1Layout.setBackgroundColor(getResources().getColor(R.color.zhuangxiutex_color));
					zhuangxiuIndecot.setBackgroundResource(R.drawable.line_ico);
					zhuangxiuIndecot = zhuangxiu1Layout;
					zhuangxiu1.setTextColor(getResources().getColor(R.color.white));
					zhuangxiucolor.setTextColor(getResources().getColor(R.color.black));
					zhuangxiucolor = zhuangxiu1;
				}
			}
			break;
		case R.id.ll_buyfang_zhuangxiu2:
			// 装修二
			if (nameStringList != null) {
				nameSplit = nameStringList.get(1);
			}
			if (zhuangxiuIndecot == null) {
				zhuangxiu2Layout.setBackgroundColor(getResources().getColor(R.color.zhuangxiutex_color));
				zhuangxiuIndecot = zhuangxiu2Layout;
				zhuangxiu2.setTextColor(getResources().getColor(R.color.white));
				zhuangxiucolor = zhuangxiu2;
			} else {
				if (zhuangxiuIndecot != zhuangxiu2Layout) {
					zhuangxiu2Layout.setBackgroundColor(getResources().getColor(R.color.zhuangxiutex_color));
					zhuangxiuIndecot.setBackgroundResource(R.drawable.line_ico);
					zhuangxiuIndecot = zhuangxiu2Layout;
					zhuangxiu2.setTextColor(getResources().getColor(R.color.white));
					zhuangxiucolor.setTextColor(getResources().getColor(R.color.black));
					zhuangxiucolor = zhuangxiu2;
				}
			}
			break;
		case R.id.ll_buyfang_zhuangxiu3:
			// 装修三
			if (nameStringList != null) {
				nameSplit = nameStringList.get(2);
			}
			if (zhuangxiuIndecot == null) {
				zhuangxiu3Layout.setBackgroundColor(getResources().getColor(R.color.zhuangxiutex_color));
				zhuangxiuIndecot = zhuangxiu3Layout;
				zhuangxiu3.setTextColor(getResources().getColor(R.color.white));
				zhuangxiucolor = zhuangxiu3;
			} else {
				if (zhuangxiuIndecot != zhuangxiu3Layout) {
					zhuangxiu3Layout.setBackgroundColor(getResources().getColor(R.color.zhuangxiutex_color));
					zhuangxiuIndecot.setBackgroundResource(R.drawable.line_ico);
					zhuangxiuIndecot = zhuangxiu3Layout;
					zhuangxiu3.setTextColor(getResources().getColor(R.color.white));
					zhuangxiucolor.setTextColor(getResources().getColor(R.color.black));
					zhuangxiucolor = zhuangxiu3;
				}
			}
			break;

		// 标签的点击事件

		case R.id.ll_tags1:
			// 标签一
			if (tagsidList != null) {
				tagesId = tagsidList.get(0);
			}
			if (tagsIndetor == null) {
				tage1Layout.setBackgroundColor(getResources().getColor(R.color.zhuangxiutex_color));
				tagsIndetor = tage1Layout;
				tags1TextView.setTextColor(getResources().getColor(R.color.white));
				tagscolor = tags1TextView;
			} else {
				if (tagsIndetor != tage1Layout) {
					tage1Layout.setBackgroundColor(getResources().getColor(R.color.zhuangxiutex_color));
					tagsIndetor.setBackgroundResource(R.drawable.line_ico);
					tagsIndetor = tage1Layout;
					tags1TextView.setTextColor(getResources().getColor(R.color.white));
					tagscolor.setTextColor(getResources().getColor(R.color.black));
					tagscolor = tags1TextView;
				}
			}
			break;
		case R.id.ll_tags2:
			// 标签二
			if (tagsidList != null) {
				tagesId = tagsidList.get(1);
			}
			if (tagsIndetor == null) {
				tage2Layout.setBackgroundColor(getResources().getColor(R.color.zhuangxiutex_color));
				tagsIndetor = tage2Layout;
				tags2TextView.setTextColor(getResources().getColor(R.color.white));
				tagscolor = tags2TextView;
			} else {
				if (tagsIndetor != tage2Layout) {
					tage2Layout.setBackgroundColor(getResources().getColor(R.color.zhuangxiutex_color));
					tagsIndetor.setBackgroundResource(R.drawable.line_ico);
					tagsIndetor = tage2Layout;
					tags2TextView.setTextColor(getResources().getColor(R.color.white));
					tagscolor.setTextColor(getResources().getColor(R.color.black));
					tagscolor = tags2TextView;
				}
			}
			break;
		case R.id.ll_tags3:
			// 标签三
			if (tagsidList != null) {
				tagesId = tagsidList.get(2);
			}
			if (tagsIndetor == null) {
				tage3Layout.setBackgroundColor(getResources().getColor(R.color.zhuangxiutex_color));
				tagsIndetor = tage3Layout;
				tags3TextView.setTextColor(getResources().getColor(R.color.white));
				tagscolor = tags3TextView;
			} else {
				if (tagsIndetor != tage3Layout) {
					tage3Layout.setBackgroundColor(getResources().getColor(R.color.zhuangxiutex_color));
					tagsIndetor.setBackgroundResource(R.drawable.line_ico);
					tagsIndetor = tage3Layout;
					tags3TextView.setTextColor(getResources().getColor(R.color.white));
					tagscolor.setTextColor(getResources().getColor(R.color.black));
					tagscolor = tags3TextView;
				}
			}
			break;

		case R.id.ll_tags4:
			// 标签四
			if (tagsidList != null) {
				tagesId = tagsidList.get(3);
			}
			if (tagsIndetor == null) {
				tage4Layout.setBackgroundColor(getResources().getColor(R.color.zhuangxiutex_color));
				tagsIndetor = tage4Layout;
				tags4TextView.setTextColor(getResources().getColor(R.color.white));
				tagscolor = tags4TextView;
			} else {
				if (tagsIndetor != tage4Layout) {
					tage4Layout.setBackgroundColor(getResources().getColor(R.color.zhuangxiutex_color));
					tagsIndetor.setBackgroundResource(R.drawable.line_ico);
					tagsIndetor = tage4Layout;
					tags4TextView.setTextColor(getResources().getColor(R.color.white));
					tagscolor.setTextColor(getResources().getColor(R.color.black));
					tagscolor = tags4TextView;
				}
			}
			break;
		case R.id.ll_tags5:
			// 标签五
			if (tagsidList != null) {
				tagesId = tagsidList.get(4);
			}
			if (tagsIndetor == null) {
				tage5Layout.setBackgroundColor(getResources().getColor(R.color.zhuangxiutex_color));
				tagsIndetor = tage5Layout;
				tags5TextView.setTextColor(getResources().getColor(R.color.white));
				tagscolor = tags5TextView;
			} else {
				if (tagsIndetor != tage5Layout) {
					tage5Layout.setBackgroundColor(getResources().getColor(R.color.zhuangxiutex_color));
					tagsIndetor.setBackgroundResource(R.drawable.line_ico);
					tagsIndetor = tage5Layout;
					tags5TextView.setTextColor(getResources().getColor(R.color.white));
					tagscolor.setTextColor(getResources().getColor(R.color.black));
					tagscolor = tags5TextView;
				}
			}
			break;
		case R.id.ll_tags6:
			// 标签六
			if (tagsidList != null) {
				tagesId = tagsidList.get(5);
			}
			if (tagsIndetor == null) {
				tage6Layout.setBackgroundColor(getResources().getColor(R.color.zhuangxiutex_color));
				tagsIndetor = tage6Layout;
				tags6TextView.setTextColor(getResources().getColor(R.color.white));
				tagscolor = tags6TextView;
			} else {
				if (tagsIndetor != tage6Layout) {
					tage6Layout.setBackgroundColor(getResources().getColor(R.color.zhuangxiutex_color));
					tagsIndetor.setBackgroundResource(R.drawable.line_ico);
					tagsIndetor = tage6Layout;
					tags6TextView.setTextColor(getResources().getColor(R.color.white));
					tagscolor.setTextColor(getResources().getColor(R.color.black));
					tagscolor = tags6TextView;
				}
			}
			break;
		case R.id.ll_tags7:
			// 标签七
			if (tagsidList != null) {
				tagesId = tagsidList.get(6);
			}
			if (tagsIndetor == null) {
				tage7Layout.setBackgroundColor(getResources().getColor(R.color.zhuangxiutex_color));
				tagsIndetor = tage7Layout;
				tags7TextView.setTextColor(getResources().getColor(R.color.white));
				tagscolor = tags7TextView;
			} else {
				if (tagsIndetor != tage7Layout) {
					tage7Layout.setBackgroundColor(getResources().getColor(R.color.zhuangxiutex_color));
					tagsIndetor.setBackgroundResource(R.drawable.line_ico);
					tagsIndetor = tage7Layout;
					tags7TextView.setTextColor(getResources().getColor(R.color.white));
					tagscolor.setTextColor(getResources().getColor(R.color.black));
					tagscolor = tags7TextView;
				}
			}
			break;
		case R.id.ll_tags8:
			// 标签八
			if (tagsidList != null) {
				tagesId = tagsidList.get(7);
			}
			if (tagsIndetor == null) {
				tage8Layout.setBackgroundColor(getResources().getColor(R.color.zhuangxiutex_color));
				tagsIndetor = tage8Layout;
				tags8TextView.setTextColor(getResources().getColor(R.color.white));
				tagscolor = tags8TextView;
			} else {
				if (tagsIndetor != tage8Layout) {
					tage8Layout.setBackgroundColor(getResources().getColor(R.color.zhuangxiutex_color));
					tagsIndetor.setBackgroundResource(R.drawable.line_ico);
					tagsIndetor = tage8Layout;
					tags8TextView.setTextColor(getResources().getColor(R.color.white));
					tagscolor.setTextColor(getResources().getColor(R.color.black));
					tagscolor = tags8TextView;
				}
			}
			break;
		case R.id.ll_tags9:
			// 标签九
			if (tagsidList != null) {
				tagesId = tagsidList.get(8);
			}
			if (tagsIndetor == null) {
				tage9Layout.setBackgroundColor(getResources().getColor(R.color.zhuangxiutex_color));
				tagsIndetor = tage9Layout;
				tags9TextView.setTextColor(getResources().getColor(R.color.white));
				tagscolor = tags9TextView;
			} else {
				if (tagsIndetor != tage9Layout) {
					tage9Layout.setBackgroundColor(getResources().getColor(R.color.zhuangxiutex_color));
					tagsIndetor.setBackgroundResource(R.drawable.line_ico);
					tagsIndetor = tage9Layout;
					tags9TextView.setTextColor(getResources().getColor(R.color.white));
					tagscolor.setTextColor(getResources().getColor(R.color.black));
					tagscolor = tags9TextView;
				}
			}
			break;

		// 删除
		case R.id.ll_buyfang_delete:
			// 删除
			nameSplit = "";
			tagesId = "";
			if (switchButton.isChecked()) {
				switchButton.setChecked(false);
			}
			if (tbButton.isChecked()) {
				tbButton.setChecked(false);
				eftString = "";
			}

			if (zhuangxiuIndecot != null) {
				zhuangxiuIndecot.setBackgroundResource(R.drawable.line_ico);
			}
			if (tagsIndetor != null) {
				tagsIndetor.setBackgroundResource(R.drawable.line_ico);
			}
			// With the selections back to null, the next decoration or tag tap takes the
			// first-selection branch and only colours the new cell.
			zhuangxiuIndecot = null;
			tagsIndetor = null;
			break;

		// Reachable only from inside popwindow4, so p4 has been created. The list is cleared and
		// page reset before getData so the reply fills an empty list.
		case R.id.ll_buyfang_ok:
			p4.dismiss();
			if (mList != null) {
				mList.clear();
			}
			page = 1;
			getData();
			break;
		// Opens the search screen for the current city, which is "hf" once either request has run
		// and tow is not "2".
		case R.id.rl_popbuynewfang_shousuo:
			Intent intent = new Intent(getActivity(), ShouShuoActivity.class);
			intent.putExtra("city", city);
			startActivity(intent);

			break;
		default:
			break;
		}
	}

	/**
	 * Same meaning as p1Closed and p2Closed, for the "more" and price popups.
	 */
	private boolean p4Closed = true;
	private boolean p3Closed = true;

	/**
	 * Toggles the "more" panel. p4Closed is true on the first call, so the short-circuit keeps
	 * p4.isShowing() from running while p4 is still null. A panel dismissed by an outside touch
	 * reports not showing, so the next tap reopens it.
	 */
	private void initPopWindow4(View v) {
		if (p4Closed || !p4.isShowing()) {
			// Fixed height of 1700 pixels, not a layout constant like the other popups use.
			p4 = new PopupWindow(popwindow4, LayoutParams.FILL_PARENT, 1700);
			p4.setAnimationStyle(R.anim.popshow_anim);
			// PopupWindow handles outside touches and the back key through its background, so a
			// drawable is set even though it draws nothing.
			p4.setBackgroundDrawable(new BitmapDrawable());
			p4.setFocusable(true);
			p4.setOutsideTouchable(true);
			p4.showAsDropDown(v, 0, 0);

			// The else-if chain dismisses only the first other popup found showing; the open
			// methods show one popup at a time, so at most one is expected.
			if (p1 != null && p1.isShowing()) {
				p1.dismiss();
			} else if (p2 != null && p2.isShowing()) {
				p2.dismiss();
			} else if (p3 != null && p3.isShowing()) {
				p3.dismiss();
			}
			p4Closed = false;
		} else {
			p4.dismiss();
			p4Closed = true;
		}
	}

	/**
	 * Toggles the price popup in the same way as the "more" panel. It also installs a new item
	 * listener on each call, so the listener's own fields start empty after every open.
	 */
	private void initPopWindow3(final View v) {

		if (p3Closed || !p3.isShowing()) {

			p3 = new PopupWindow(popwindow3, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			p3.setAnimationStyle(R.anim.popshow_anim);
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
		// The listener set here replaces the previous one, along with its replacePrice, noview and
		// Mnoview state.
		priceListView.setDividerHeight(0);
		priceListView.setOnItemClickListener(new OnItemClickListener() {
			
			// replacePrice keeps the shortened label between taps; if a label contains neither
			// "000" nor "0000", the tab shows whatever an earlier tap left in it.
			private String replacePrice;
			private TextView noview;
			private TextView Mnoview;

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 第 1 项与倒数第 3 项是分组标题，不响应点击
				if (position == 1 || position == priceIdList.size() - 3) {
				} else {
					// The last two rows set the sort order and show a down or up icon; the price
					// filter itself is left as it is.
					if (position >= priceIdList.size() - 2) {
						// Clears the white/black colours from the 不限 row if it was picked under
						// this listener.
						if (Mnoview != null) {
							Mnoview.setBackgroundColor(getResources().getColor(R.color.white));
							Mnoview.setTextColor(getResources().getColor(R.color.black));
						}
						if (position == priceIdList.size() - 2) {
							pricechangeIconView.setVisibility(View.VISIBLE);
							pricechangeIconView.setImageResource(R.drawable.buynewhouse_screening_down);
						} else if (position == priceIdList.size() - 1) {
							pricechangeIconView.setVisibility(View.VISIBLE);
							pricechangeIconView.setImageResource(R.drawable.buynewhouse_screening_up);
						}
						// Passing the clicked row as convertView makes ArrayAdapter rebind and
						// return that same row. This is what lets the identity checks against
						// orderIndex detect a repeated tap.
						orderRowView = (TextView) adapter3.getView(position, view, parent);
						if (orderIndex == null) {
							orderRowView.setBackgroundColor(getResources().getColor(R.color.listtext_color));
							orderRowView.setTextColor(getResources().getColor(R.color.listtextwenzi_color));
							orderIndex = orderRowView;
							orderId = priceIdList.get(position);
							p3.dismiss();
							if (mList != null) {
								mList.clear();
							}
							page = 1;
							getData();
						} else {
							if (orderIndex != orderRowView) {
								orderRowView.setBackgroundColor(getResources().getColor(R.color.listtext_color));
								orderRowView.setTextColor(getResources().getColor(R.color.listtextwenzi_color));
								orderIndex.setBackgroundColor(getResources().getColor(R.color.white));
								orderIndex.setTextColor(getResources().getColor(R.color.black));
								orderIndex = orderRowView;
								orderId = priceIdList.get(position);
								p3.dismiss();
								if (mList != null) {
									mList.clear();
								}
								page = 1;
								getData();

							}
						}
					} else {
						// Position 0 clears both the price and the order selection and shows the
						// plain price label. It acts only while Mnoview is null, so within one
						// listener instance it takes effect once; reopening the popup resets it.
						if (position == 0) {
							if (Mnoview == null) {
								pricechangeIconView.setVisibility(View.GONE);
								noview = (TextView) adapter3.getView(position, view, parent);
								if (orderIndex != null) {
									orderIndex.setBackgroundColor(getResources().getColor(R.color.white));
									orderIndex.setTextColor(getResources().getColor(R.color.black));
									orderIndex = null;
								}
								if (priceIndex != null) {
									priceIndex.setBackgroundColor(getResources().getColor(R.color.white));
									priceIndex.setTextColor(getResources().getColor(R.color.black));
									priceIndex = null;
								}
								Mnoview = noview;
								// priceIdList index 0 is the string "null", so the query carries
								// price=null much as it did before any pick.
								priceId = priceIdList.get(position);
								pop1View3.setText("价格");
								p3.dismiss();
								if (mList != null) {
									mList.clear();
								}
								page = 1;
								getData();
							}
						} else {
							// A price tip row. It is highlighted and its id used, and the tab
							// shows a shortened label.
							priceRowView = (TextView) adapter3.getView(position, view, parent);
							if (priceIndex == null) {
								priceRowView.setBackgroundColor(getResources().getColor(R.color.listtext_color));
								priceRowView.setTextColor(getResources().getColor(R.color.listtextwenzi_color));
								priceIndex = priceRowView;
								String priceString = priceStringList.get(position);
								priceId = priceIdList.get(position);
								// Example: "8000-10000" first becomes "8000-1w" through the "0000"
								// replacement, then "8k-1w" through the "000" one. "5000-8000" has
								// no "0000" and goes straight to "5k-8k".
								if (priceString.contains("0000")) {
									replacePrice = priceString.replaceAll("0000", "w");
									if (replacePrice.contains("000")) {
										replacePrice = replacePrice.replaceAll("000", "k");
									}
								} else if (priceString.contains("000")) {
									replacePrice = priceString.replaceAll("000", "k");
								}
								if (priceString.equals("不限")) {
									pop1View3.setText("价格");
									orderId = "null";
								} else {
									pop1View3.setText(replacePrice);
								}
								p3.dismiss();
								if (mList != null) {
									mList.clear();
								}
								page = 1;
								getData();
							} else {
								// A repeat tap on the row already highlighted changes nothing and
								// triggers no fetch.
								if (priceIndex != priceRowView) {
									priceRowView.setBackgroundColor(getResources().getColor(R.color.listtext_color));
									priceRowView.setTextColor(getResources().getColor(R.color.listtextwenzi_color));
									priceIndex.setBackgroundColor(getResources().getColor(R.color.white));
									priceIndex.setTextColor(getResources().getColor(R.color.black));
									priceIndex = priceRowView;
									String priceString = priceStringList.get(position);
									if (priceString.contains("0000")) {
										replacePrice = priceString.replaceAll("0000", "w");
										if (replacePrice.contains("000")) {
											replacePrice = replacePrice.replaceAll("000", "k");
										}
									} else if (priceString.contains("000")) {
										replacePrice = priceString.replaceAll("000", "k");
									}

									priceId = priceIdList.get(position);
									if (priceString.equals("不限")) {
										pop1View3.setText("价格");
									} else {
										pop1View3.setText(replacePrice);
									}
									p3.dismiss();
									if (mList != null) {
										mList.clear();
									}
									page = 1;
									getData();
								}

							}
						}
					}
				}
			}
		});
	}

	/**
	 * Toggles the huxing popup like the price popup and installs a fresh item listener on each
	 * call.
	 */
	private void initPopWindow2(View v) {
		if (p2Closed || !p2.isShowing()) {
			p2 = new PopupWindow(popwindow2, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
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
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Uses the same convertView rebind as the price list, so a repeat tap on the
				// highlighted row is recognised by reference and ignored.
				huxingRowView = (TextView) adapter2.getView(position, view, parent);
				if (huxingIndex == null) {
					huxingRowView.setBackgroundColor(getResources().getColor(R.color.listtext_color));
					huxingRowView.setTextColor(getResources().getColor(R.color.listtextwenzi_color));
					huxingIndex = huxingRowView;
					// The position itself becomes the bedroom value, matching the index into
					// huxingArray.
					huxingid = position;
					String huxingname = list.get(position);
					pop1View2.setText(huxingname);
					p2.dismiss();
					if (mList != null) {
						mList.clear();
					}
					page = 1;
					getData();

				} else {
					if (huxingIndex != huxingRowView) {
						huxingRowView.setBackgroundColor(getResources().getColor(R.color.listtext_color));
						huxingRowView.setTextColor(getResources().getColor(R.color.listtextwenzi_color));
						huxingIndex.setBackgroundColor(getResources().getColor(R.color.white));
						huxingIndex.setTextColor(getResources().getColor(R.color.black));
						huxingIndex = huxingRowView;
						huxingid = position;
						String huxingname = list.get(position);
						pop1View2.setText(huxingname);
						p2.dismiss();
						if (mList != null) {
							mList.clear();
						}
						page = 1;
						getData();
					}
				}
			}
		});
	}

	// 区域弹窗，仅在有网络时打开或关闭
	private void initPopWindow1(View v) {
		if (NetworkCheckUtil.isNetworkAvailable(getActivity())) {
			// Unlike the other three, the decision here uses only p1Closed. After p1 is dismissed
			// elsewhere (an area or bzone pick, or an outside touch), the next tap only sets the
			// flag back, and a further tap opens it.
			if (p1Closed && NetworkCheckUtil.isNetworkAvailable(getActivity())) {
				p1 = new PopupWindow(popwindow1, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
				p1.setAnimationStyle(R.anim.popshow_anim);
				p1.setBackgroundDrawable(new BitmapDrawable());
				p1.setFocusable(true);
				p1.setOutsideTouchable(true);
				p1.showAsDropDown(v, 0, 0);
				p1.update();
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
				} else if (p1.isShowing() == false) {
					p1Closed = true;
				}

			}
			// Re-registered on every tap while online, so area list taps reach onItemClick below.
			p1liListView.setOnItemClickListener(this);
		}
	}

	/**
	 * Handles taps in the first-level area list shown in p1.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A second tap on the same row sets positeChange1 back to -1 without notifying the
		// adapter, so the highlight stays drawn until the next refresh.
		if (positeChange1 != position) {
			positeChange1 = position;
			adapter1.notifyDataSetChanged();
		} else {
			positeChange1 = -1;
		}
		// The whole-city row clears both area and bzone, resets their highlights and the tab
		// label, closes the popup and fetches page 1.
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
				bzoneIndex.setBackgroundColor(getResources().getColor(R.color.listtext_color));
				bzoneIndex.setTextColor(getResources().getColor(R.color.black));
			}
			areaIndex = null;
			bzoneIndex = null;
			pop1View1.setText("区域");
			p1.dismiss();
			if (mList != null) {
				mList.clear();
			}
			getData();
		} else if (bzoneString.get(position) == null) {
		} else {
			p2liListView.setVisibility(View.VISIBLE);
			// Only the placeholder row means the area has no bzones. In that case the area is
			// applied at once and the popup closes (else branch below).
			if (bzoneString.get(position).size() > 1) {
				p2liListView.setVisibility(View.VISIBLE);
				bzoneid = null;
				// The area alone is fetched immediately, with bzone cleared, while the popup stays
				// open to show the bzone list.
				areaId = listAreaId.get(position);
				if (mList != null) {
					mList.clear();
				}
				page = 1;
				getData();
				String name = listArea.get(position);
				pop1View1.setText(name);
				// The inner listener captures this area's label and id lists, so later bzone taps
				// read ids for the area that built them.
				final List<String> list = bzoneString.get(position);
				final List<String> list2 = bzoneidString.get(position);
				adapteritem = new ArrayAdapter<String>(getActivity(), R.layout.listtext2_layout, list);
				p2liListView.setAdapter(adapteritem);
				p2liListView.setDividerHeight(0);
				p2liListView.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						bzoneRowView = (TextView) adapteritem.getView(position, view, parent);
						if (bzoneIndex == null) {
							bzoneRowView.setBackgroundColor(getResources().getColor(R.color.listtext_color));
							bzoneRowView.setTextColor(getResources().getColor(R.color.listtextwenzi_color));
							bzoneIndex = bzoneRowView;
							// The 不限 row's id is the string "null", and the tab keeps the area
							// name instead of showing 不限.
							bzoneid = list2.get(position);
							String name = list.get(position);
							if (!"不限".equals(name)) {
								pop1View1.setText(name);
							}
							p1.dismiss();
							if (mList != null) {
								mList.clear();
							}
							page = 1;
							getData();
						} else {
							if (bzoneIndex != bzoneRowView) {
								bzoneRowView.setBackgroundColor(getResources().getColor(R.color.listtext_color));
								bzoneRowView.setTextColor(getResources().getColor(R.color.listtextwenzi_color));
								bzoneIndex.setBackgroundColor(getResources().getColor(R.color.white));
								bzoneIndex.setTextColor(getResources().getColor(R.color.black));
								bzoneIndex = bzoneRowView;
								bzoneid = list2.get(position);
								String name = list.get(position);
								if (!"不限".equals(name)) {
									pop1View1.setText(name);
								}
								p1.dismiss();
								if (mList != null) {
									mList.clear();
								}
								page = 1;
								getData();
							}
						}
					}
				});
			} else {
				// Hides the second list, which may still show another area's bzones from an
				// earlier pick.
				p2liListView.setVisibility(View.GONE);
				bzoneid = null;
				areaId = listAreaId.get(position);
				String listAreaName = listArea.get(position);
				pop1View1.setText(listAreaName);
				p1.dismiss();
				if (mList != null) {
					mList.clear();
				}
				page = 1;
				getData();
			}
		}
	}

	/**
	 * Decoration id sent in the query; empty until a decoration cell is tapped, and emptied again
	 * by the delete cell.
	 */
	private String nameSplit = "";
	private List<String> nameStringList;

	/**
	 * "1" while a toggle is on, "" otherwise; it is sent as the eft parameter.
	 */
	private String eftString = "";

	private List<String> zhuangxiuStringList;

	private List<String> tagsStringList;

	private List<String> tagsidList;

	/**
	 * Listener for switchButton only; tbButton has its own listener with the same effect.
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
	 * Set by onScroll when the last row is visible and cleared once a page load has been started.
	 */
	private boolean isBottom = false;

	/**
	 * A load starts only when scrolling comes to rest with isBottom set, so one fling to the
	 * bottom requests a single next page.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		oneListadapter.getCount();
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isBottom) {
			page++;
			getData();
			// The refresh redraws the rows already present; the new page is appended when its
			// reply arrives.
			oneListadapter.notifyDataSetChanged();
			isBottom = false;
		}

	}

	/**
	 * Runs on every scroll callback and only sets or clears isBottom; loading waits for the idle
	 * state.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The last row is visible when the first visible index plus the number visible equals the
		// total row count.
		if (firstVisibleItem + visibleItemCount == totalItemCount) {
			if (mList != null) {
				// Example: with total "25", pages of 10 reach 25 rows after three loads. The size
				// is still within the total, so a fourth page is requested, and its null reply
				// shows the toast.
				if (mList.size() >= 1 && mList.size() <= Integer.parseInt(total)) {
					isBottom = true;
				} else {
					isBottom = false;
				}

			}
		}
	}

	/**
	 * Returning false leaves the key event unconsumed, so normal handling goes on.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * Adapter for the first-level area list in p1, backed by listArea. It is attached once, the
	 * first time the area tab is tapped after the options have arrived.
	 */
	class NewFangPop1Adapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Reports no rows until getSelectData's reply has built listArea.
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
			// A new TextView is built for each row and convertView is ignored. The size is 14 in
			// scaled pixels, and the padding is in raw pixels.
			TextView view = new TextView(getActivity());
			view.setTextSize(14);
			view.setPadding(30, 20, 10, 20);
			String name = listArea.get(position);
			view.setText(name);
			view.setTextColor(getResources().getColor(R.color.black));
			// Only the row matching positeChange1 is drawn highlighted; every other row gets the
			// default black text.
			if (positeChange1 == position) {
				view.setTextColor(getResources().getColor(R.color.listtextwenzi_color));
				view.setBackgroundColor(getResources().getColor(R.color.listtext_color));
			}
			return view;
		}
	}
}
