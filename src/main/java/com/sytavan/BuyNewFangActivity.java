/*
 * Shows a pull-up-paged list of new housing projects for one city, filtered by price and room type
 * chosen from three drop-down panels in an ExpandTabView. onCreate reads the city, builds the
 * views and panels, requests the first page, and then wires the listeners. The shared fields
 * pager, priceId and bedroom feed the request URL built in getData. BuynewFangAys fetches and
 * parses each page, and the callback in loadData appends the rows to mList and rebinds
 * OneListAdapter. Choosing a price or a room type resets the paging and drops the adapter, so the
 * next result starts a fresh list. Tapping a row opens XinFangPager with that project's id, cover
 * and coordinates.
 */
package com.sytavan;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sytavan.Cont.AreaInfor;
import com.sytavan.Cont.PriceInfor;
import com.sytavan.Cont.TiaoJianInfor;
import com.sytavan.Cont.Uri.Constants;
import com.sytavan.Cont.WantLoveInfor;
import com.sytavan.ExpandView.ExpandTabView;
import com.sytavan.ExpandView.ViewLeft;
import com.sytavan.ExpandView.ViewMiddle;
import com.sytavan.ExpandView.ViewRight;
import com.sytavan.adapter.OneListAdapter;
import com.sytavan.fragment.ShouShuoActivity;
import com.sytavan.interf.OnGetDataListener;
import com.sytavan.interf.OngetTiaoJianJson;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 功能：购新房首页
 * 
 */
public class BuyNewFangActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private ListView yiListView;
	private PullToRefreshListView lv;
	private ListView lv2;//下面的listView
	private Spinner areaSpinner;
	private Spinner huxingSpinner;
	private Spinner priceSpinner;
	private Spinner selectSpinner;
	private Context context;
	private RelativeLayout rlshoushouLayout;
	private Intent intent;
	/**
	 * Page number of the next request: it starts at 1, is advanced after every getData call, and
	 * goes back to 1 when a price or room-type filter changes.
	 */
	private int pager = 1;
	private TextView allShu;
	private LinearLayout xianLayout;
	private List<AreaInfor> list;
	private OneListAdapter oneListadapter;
	private String total;
	private RelativeLayout priceLayout;
	private ExpandTabView expandTabView;
	private ViewLeft viewLeft;
	private ViewMiddle viewMiddle;
	private ViewRight viewRight;
	private ArrayAdapter<String> priceadapter;
	private ArrayAdapter<String> idAdapter;
	private ArrayAdapter<String> adapterPrice;
	private ArrayAdapter<String> priceIdadpter;

	/**
	 * Filter panels in tab order; getPositon finds a panel's tab index by comparing object
	 * identity against this list.
	 */
	private ArrayList<View> mViewArray = new ArrayList<View>();
	/**
	 * Price ids taken from the left panel, looked up by chosen row number minus one in the price
	 * listener.
	 */
	private List<String> id;
	private String priceid = null;
	private String city;
	/**
	 * Price filter sent as the price parameter; it stays null until a price row is chosen.
	 */
	private String priceId=null;
	/**
	 * Room-type filter sent as the bedroom parameter; it stays null until a room type is chosen.
	 */
	private String bedroom=null;
	/**
	 * Rows collected across all loaded pages; a new list is made whenever the adapter has been
	 * dropped.
	 */
	private ArrayList<WantLoveInfor> mList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView, or the framework rejects
		// it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.buynewfang_activity_layout);
		// Read before initView because the left panel is built with the city.
		city = getIntent().getStringExtra("city");
		initView();
		initVaule();
		// The first page is requested before the listeners exist; the result arrives later on the
		// UI thread.
		getData();
		initListener();
		reshList();
		// With pull-up only, the refresh listener fires at the bottom of the list and loads the
		// next page rather than reloading.
		lv.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);

	}
	//显示数据
	private void initVaule() {
		// The order of views here must match the title order below: index 0 is area (middle), 1
		// is price (left), 2 is house type (right).
		mViewArray.add(viewMiddle);
		mViewArray.add(viewLeft);
		mViewArray.add(viewRight);
		ArrayList<String> mTextArray = new ArrayList<String>();
		mTextArray.add("价格");
		mTextArray.add("区域");
		mTextArray.add("户型");
		expandTabView.setValue(mTextArray, mViewArray);

		// The placeholder tab texts set above are replaced here by each panel's own current text,
		// at the index matching mViewArray.
		expandTabView.setTitle(viewLeft.getShowText(), 1);
		expandTabView.setTitle(viewMiddle.getShowText(), 0);
		expandTabView.setTitle(viewRight.getShowText(), 2);

	}

	/**
	 * 刷新时加载下一页数据
	 */
	private void reshList() {
		lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Each pull-up asks for the page that pager points to and moves pager on by one.
				getData();

			}
		});
	}

	private void loadDataForSpinnerArea() {
		String[] spinnerItem = { "0", "1", "2", "3", "4", "5", "6", "7", "8",
				"9" };

		SpinnerAdapter myAdapter = new SpinnerAdapter(this, spinnerItem);
		areaSpinner.setAdapter(myAdapter);

	}

	private String[] getSpinnerData() {
		// Starts an asynchronous request for the city's filter conditions; its callback replaces
		// list with the areas returned.
		String tiaoJianUri = Constants.getFangTiaojian + "?" + "city=" + city;
		new TiaoJianAsy(this, new OngetTiaoJianJson(){
			private List<AreaInfor> area;

			@Override
			public void getData(TiaoJianInfor result) {
				super.getData(result);

				area = result.getArea();
				list = new ArrayList<AreaInfor>(); 
				list.addAll(area);
			}
	
		}).execute(tiaoJianUri);
		// Copies each area's display text into an array of the same length and order as list.
		int size = list.size();
		String[] areaString = new String[size];
		for (int i = 0; i < list.size(); i++) {
			AreaInfor areaInfor = list.get(i);
			String contens = areaInfor.getContens();
			areaString[i]=contens;
			
		}
		return areaString;
	}

	private void loadDataForSpinnerFuXing() {
		String[] spinnerItem = { "一居", "二居", "三居", "四居及以上", "跃层", "复式",
				"别墅", "标准层" };
		SpinnerAdapter myAdapter = new SpinnerAdapter(this, spinnerItem);
		huxingSpinner.setAdapter(myAdapter);
	}

	private void loadDataForSpinnerPrice() {
		
		// Requests the city's filter conditions and builds price and area adapters from the
		// response in the callback.
		String tiaoJianUri = Constants.getFangTiaojian + "?" + "city=" + city;
		new TiaoJianAsy(this, new OngetTiaoJianJson(){
			@Override
			public void getData(TiaoJianInfor result) {
				super.getData(result);
				
				List<PriceInfor> price = result.getPrice();
				List<String> priceList = new ArrayList<String>();
				List<String> priceIdList = new ArrayList<String>();
				// Texts and ids go into parallel lists, so index i in both refers to the same
				// price entry.
				for (int i=0;i<price.size();i++) {
					priceList.add(price.get(i).getTips());
					priceIdList.add(price.get(i).getId());
				}
				priceadapter = new ArrayAdapter<String>(BuyNewFangActivity.this, android.R.layout.simple_expandable_list_item_1, priceList);
				priceIdadpter = new ArrayAdapter<String>(BuyNewFangActivity.this, android.R.layout.simple_expandable_list_item_1, priceIdList);
				
				int size = price.size();
				String[] arry = new String[size];
				String[] arryid = new String[size];
				for (int i = 0; i < size; i++) {
					PriceInfor priceInfor = price.get(i);
					String id = priceInfor.getId();
					String tips = priceInfor.getTips();
					arry[i]=tips;
					arryid[i]=id;
				}
				idAdapter = new SpinnerAdapter(BuyNewFangActivity.this, arryid);
				adapterPrice = new SpinnerAdapter(BuyNewFangActivity.this, arry);

				List<AreaInfor> area = result.getArea();
				int size2 = area.size();
				String[] array2= new String[size2];
				for (int i = 0; i < size2; i++) {
					String contens = area.get(i).getContens();

					array2[i]=contens;
				}
				SpinnerAdapter areaAdapter = new SpinnerAdapter(BuyNewFangActivity.this, array2);
			
				result.getBedroomtype();
				
			}
	
		}).execute(tiaoJianUri);
	
	}

	/**
	 * 精选
	 */
	private void loadDataForSpinnerSelect() {
		String[] spinnerItem = { "0", "1", "2", "3", "4", "5", "6", "7", "8",
				"9" };
		SpinnerAdapter myAdapter = new SpinnerAdapter(this, spinnerItem);
		selectSpinner.setAdapter(myAdapter);
	}

	/**
	 * A null city falls back to "hf". priceId and bedroom start null, and string concatenation
	 * writes a null as the text "null". Each request asks for up to 400 items.
	 */
	private void getData() {
		if(city == null){
			
			String newUri = Constants.tiaoshuaiselect+ "?" + "city=hf" +"&price=" + priceId+ "&bedroom=" + bedroom + "&page=" + pager + "&pagenum=" +400 ;
			loadData(newUri);
			// Pager moves on as soon as the request starts, so the next call asks for the
			// following page even if this one has not returned yet.
			pager++;
		}else{
			
			String newUri = Constants.tiaoshuaiselect + "?" + "city="+city +"&price=" + priceId + "&bedroom=" + bedroom + "&page=" + pager + "&pagenum=" +400 ;
			loadData(newUri);
			pager++;
		}
	}


	private void loadData(String newUri) {
		new BuynewFangAys(this, new OnGetDataListener() {

			@Override
			public void onGetDataThinJson(List<WantLoveInfor> result) {
				super.onGetDataThinJson(result);
				// Refreshing is ended first, so the pull indicator stops whether or not rows
				// arrived.
				lv.onRefreshComplete();
				// 请求失败或没有数据
				if (result == null || result.isEmpty()) {
					// A filter choice with no match clears the old rows and count; an empty next page keeps them.
					if (oneListadapter == null) {
						allShu.setText("共0个楼盘");
						lv.setAdapter(null);
					}
					return;
				}
				// The parser copies the same total into every row, so the first row is enough to
				// read it.
				WantLoveInfor wantLoveInfor = result.get(0);
				total = wantLoveInfor.getTotal();
				allShu.setText("共" + total + "个楼盘");

				// A null adapter means this is the first page or a filter was just changed, so a
				// new row list replaces the old rows; otherwise the page is appended to mList.
				if (oneListadapter == null) {
					oneListadapter = new OneListAdapter();
					mList = new ArrayList<WantLoveInfor>();
					mList.addAll(result);
					oneListadapter.setData(mList);
					lv.setAdapter(oneListadapter);
				} else {
					mList.addAll(result);
					oneListadapter.setData(mList);
					lv.setAdapter(oneListadapter);
				}
			}

		}).execute(newUri);

	}

	private void initView() {
		lv = (PullToRefreshListView) findViewById(R.id.lv_buyselect);
		allShu = (TextView) findViewById(R.id.tv_allshu);
		rlshoushouLayout = (RelativeLayout) findViewById(R.id.rl_buynewfang_shousuo);
		
		expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
		lv2 = (ListView) findViewById(R.id.lv);
		viewLeft = new ViewLeft(this,city);
		// The price id list is read once, here, and reused by every later price choice.
		id = viewLeft.id();
		viewMiddle = new ViewMiddle(this);
		viewRight = new ViewRight(this);

	}

	private void initBar() {
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);// 不显示标题
		actionBar.show();//显示actionBar
	}

	/**
	 * @param context
	 * @param v
	 *            功能：拉起PopuWindow
	 */
	private void showPopWindow(Context context, View v) {
		// Inflated without a parent; the last PopupWindow argument below makes the window
		// focusable, so it takes key and touch focus while shown.
		View vPopWindow = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.popwindow_layout, null, false);

		final PopupWindow popWindow = new PopupWindow(vPopWindow,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

		Button okButton = (Button) vPopWindow.findViewById(R.id.button1);
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(BuyNewFangActivity.this, "You click OK",
						Toast.LENGTH_SHORT).show();
			}
		});

		Button cancleButton = (Button) vPopWindow.findViewById(R.id.button2);
		cancleButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popWindow.dismiss();
			}
		});

		popWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
	}

	/**
	 * 总的监听事件
	 */
	private void initListener() {
		rlshoushouLayout.setOnClickListener(this);
		//lv点击事件
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The code treats list positions as one ahead of adapter rows, so a tap at
				// position 1 reads item 0.
				WantLoveInfor loveInfor = (WantLoveInfor) oneListadapter.getItem(position-1);
				String map_x = loveInfor.getMap_x();
				String map_y = loveInfor.getMap_y();
				String houseid = loveInfor.getHouseid();
				String coverurl = loveInfor.getCoverurl();
				Intent intent = new Intent(BuyNewFangActivity.this,XinFangPager.class);
				intent.putExtra("houseid", houseid);
				intent.putExtra("city", city);
				intent.putExtra("coverurl", coverurl);
				intent.putExtra("map_x", map_x);
				intent.putExtra("map_y", map_y);
				startActivity(intent);
				
			}
		});

		viewLeft.setOnSelectListener(new ViewLeft.OnSelectListener() {

			@Override
			public void getValue(String value, String showText) {
				onRefresh(viewLeft, showText);
				// value is the chosen row's number, from 1
				priceId = id.get(Integer.parseInt(value) - 1);
				// Resetting pager and dropping the adapter makes the callback start a new list;
				// getData then requests page 1 and leaves pager at 2.
				pager = 1;
				oneListadapter = null;
				getData();
			}
		});
		viewMiddle.setOnSelectListener(new ViewMiddle.OnSelectListener() {

			@Override
			public void getValue(String showText) {
				// An area choice only updates the tab title; it sends no new request.
				onRefresh(viewMiddle, showText);
			}
		});
		viewRight.setOnSelectListener(new ViewRight.OnSelectListener() {

			@Override
			public void getValue(String value, String showText) {
				onRefresh(viewRight, showText);
				// value is the chosen row's room kind, 0 for 不限
				bedroom = value;
				// Same reset as for price: the next request is page 1 and its result replaces the
				// old rows.
				pager = 1;
				oneListadapter = null;
				getData();
			}
		});

	}

	/**
	 * The open filter panel is closed first. The title changes only when the chosen text differs
	 * from the current title of that tab.
	 */
	private void onRefresh(View view, String showText) {
		// The open panel is closed before the title is compared.
		expandTabView.onPressBack();
		int position = getPositon(view);
		if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
			expandTabView.setTitle(showText, position);
		}
	}

	/**
	 * Returns -1 for a view that is not a registered panel, which makes onRefresh leave every
	 * title unchanged.
	 */
	private int getPositon(View tView) {
		for (int i = 0; i < mViewArray.size(); i++) {
			if (mViewArray.get(i) == tView) {
				return i;
			}
		}
		return -1;
	}
	@Override
	public void onBackPressed() {
		// The activity finishes only when onPressBack reports false, meaning the tab view did not
		// use the back press.
		if (!expandTabView.onPressBack()) {
			finish();
		}
	}
	public void back(View v) {
		finish();
		// The custom exit animation is set right after finish so that it applies to this close.
		overridePendingTransition(R.anim.pre_out_anim, R.anim.pre_in_anim);
	}

	/**
	 * @param v
	 *            户型切换
	 */
	public void fuxing(View v){
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// The search area opens ShouShuoActivity with the same city, which may be null.
		case R.id.rl_buynewfang_shousuo:
			intent = new Intent(this, ShouShuoActivity.class);
			intent.putExtra("city", city);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		
	}

}
