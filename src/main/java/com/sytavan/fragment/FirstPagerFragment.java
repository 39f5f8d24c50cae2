/*
 * Runs a home screen: a pull-to-refresh scroll view holding an auto-advancing banner pager with
 * indicator dots, four ad slots, a list of house items and shortcut buttons that open other
 * activities. onCreateView reads the city arguments, binds views and listeners, then starts
 * background tasks whose callbacks fill the banner, the ad slots and the list. The banner's type,
 * parameter and image URL lists share one index with its page views, so a page position taken
 * modulo the page count selects all four. A worker thread posts message 99 to mHandler every 4
 * seconds to step the pager. The tow argument decides whether the given city or "hf" goes into
 * each request and each launched intent.
 */
package com.sytavan.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.zalderix.cache.ImageLruCache;
import com.sytavan.Cont.BitmapUri;
import com.sytavan.Cont.GuangGaoInf;
import com.sytavan.Cont.Uri.Constants;
import com.sytavan.Cont.WantLoveInfor;
import com.sytavan.ExpandView.PopWindowTest;
import com.sytavan.FirstMapActivity;
import com.sytavan.GroupBuyingActivity;
import com.sytavan.HefeiActivity;
import com.sytavan.HouseInforActivity;
import com.sytavan.JinZhuangFangActivity;
import com.sytavan.KftHouseActivity;
import com.sytavan.LookHouseActivity;
import com.sytavan.R;
import com.sytavan.XinFangPager;
import com.sytavan.adapter.DianAdapter;
import com.sytavan.adapter.FirstPagerAdapter;
import com.sytavan.adapter.LoadGeussLoveAysTask;
import com.sytavan.adapter.OneListAdapter;
import com.sytavan.adapter.ViewBitmapAsyTask;
import com.sytavan.interf.Initload;
import com.sytavan.interf.OnGetDataListener;
import com.sytavan.interf.OnGetFirstData;
import com.sytavan.interf.OnGetGuangGaoFangListener;
import com.sytavan.utils.HttpUtil;
import com.sytavan.utils.NetworkCheckUtil;
import com.sytavan.utils.SPUtils;
import com.sytavan.view.NewFistListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Page-change and click callbacks are implemented here as well; onClick picks its action by the id
 * of each view that initListener registers with this.
 */
public class FirstPagerFragment extends Fragment implements Initload,OnClickListener,OnItemClickListener,OnPageChangeListener
{
	private View view;
	private NewFistListView lv;
	private ViewPager vp;
	/**
	 * Holds one dot per banner page, so a dot index equals a page position modulo the page count.
	 */
	private LinearLayout pointll;  //显示的点 
	private  FragmentManager fmanager;
	private	LinearLayout select,buyNewFang,groupBuyFang,houseInfor,lookHouse,jingZhuangOne,jingZhuangTwo,
	jingZhuangThree,jingZhuangFour;
	private TextView mapView,nameView;
	private TextView jingzhuang1,jingzhuang2,jingzhuang3,jingzhuang4,linbaojizhu1,linbaojizhu2,
	linbaojizhu3,linbaojizhu4;
	private ImageView jiangzhuang1,jiangzhuang2,jiangzhuang3,jiangzhuang4;
	private List<Fragment> list1;
	private List<ImageView> list;
	private List<ImageView> listandView;
	private List<Bitmap>    bitmapList;
	private List<String> listUri;
	/**
	 * Index of the dot currently selected, always a page position modulo the page count, so the
	 * next selection can reset it.
	 */
	private int prePosition = 0;
	/**
	 * Cleared only by the selector button; the loop thread checks it at the top of each pass.
	 */
	private boolean isLoop = true;
	private OneListAdapter oneListadapter;
	/**
	 * Set only when setGestLove finds no network; a pull-to-refresh reloads banner, ads and list
	 * only while it is true.
	 */
	private boolean wasOffline = false;
	private PullToRefreshScrollView scrollView;
	/**
	 * Query value for the requests; onCreateView replaces it with "hf" unless tow is "2".
	 */
	private String city = "";
	private int mcount = -1;
	private String tow;
	private List<String> pramList;
	private List<String> typeList;
	/**
	 * Built without a Looper, so it binds to the thread that constructs the fragment;
	 * handleMessage runs there, which lets messages from the loop thread change views.
	 */
	private Handler mHandler =new Handler()
	{
		public void handleMessage(Message msg) 
		{
			switch (msg.what)
			{
			// Cases 0 to 3 each fill one ad slot image from the Bitmap in msg.obj, falling back to
			// the 120x120 placeholder as background when it is null.
			case 0:
				Bitmap bitmap =(Bitmap) msg.obj;
				if(bitmap == null)
				{
					jiangzhuang1.setBackgroundResource(R.drawable.noimg120x120);
				}else
				{
					jiangzhuang1.setImageBitmap(bitmap);
				}
				break;
			case 1:
				Bitmap bitmap1 =(Bitmap) msg.obj;
				if(bitmap1 == null)
				{
					jiangzhuang2.setBackgroundResource(R.drawable.noimg120x120);
				}else
				{
					jiangzhuang2.setImageBitmap(bitmap1);
				}
				break;
			case 2:
				Bitmap bitmap2 =(Bitmap) msg.obj;
				if(bitmap2 == null)
				{
					jiangzhuang3.setBackgroundResource(R.drawable.noimg120x120);
				}else
				{
					jiangzhuang3.setImageBitmap(bitmap2);
				}
				break;
			case 3:
				Bitmap bitmap3 =(Bitmap) msg.obj;
				if(bitmap3 == null)
				{
					jiangzhuang4.setBackgroundResource(R.drawable.noimg120x120);
				}else
				{
					jiangzhuang4.setImageBitmap(bitmap3);
				}
				break;
			case 99:                   //自动轮播到下一页
				// Only steps forward by one; positions keep growing and the page listeners map
				// them back, e.g. position 403 with 4 pages selects page 3.
				int currentItem =vp.getCurrentItem();
				vp.setCurrentItem(currentItem + 1);
				break;
			}
		};
	};
	private int in=0;
	private String parm1 = null;
	private String parm2 = null;
	private String parm3 = null;
	private String parm4 = null;
	private DianAdapter adapter;
	private List<Fragment> listViewfrag;
	private String name;
	private String thumb1,thumb2,thumb3,thumb4;
	private RelativeLayout rlchangePhotoes,shoushuoLayout;
	private DisplayImageOptions options;
	private DisplayImageOptions options2;
	private String type1=null;
	private String type2=null;
	private String type3=null;
	private String type4=null;
	/**
	 * Shared by the click handlers; each replaces it with a new Intent before starting an
	 * activity.
	 */
	Intent intent =null;
	/**
	 * Longitude and latitude read from preferences in onCreate; setGestLove takes an x of exactly
	 * 0.0 as no location.
	 */
	private double x = 0.0;
	private double y;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Read once per fragment instance, so setGestLove keeps sending these values for as long
		// as this instance lives.
		x = SPUtils.getLocate(getActivity(), "x");
		y = SPUtils.getLocate(getActivity(),"y");
		// Banner images show the 720x300 placeholder while loading, on failure and for an empty
		// URI; both option sets cache in memory and on disk, and a corner radius of 0 keeps
		// corners square.
		options = new DisplayImageOptions.Builder().cacheOnDisc(true)
				.cacheInMemory(true).showImageForEmptyUri(R.drawable.noimg720x300)
				.showImageOnFail(R.drawable.noimg720x300)
				.showStubImage(R.drawable.noimg720x300)
				.displayer(new RoundedBitmapDisplayer(0)).build();
		// Same settings with the 120x120 placeholder, used for the four ad slot images.
		options2 = new DisplayImageOptions.Builder().cacheOnDisc(true)
				.cacheInMemory(true).showImageForEmptyUri(R.drawable.noimg120x120)
				.showImageOnFail(R.drawable.noimg120x120)
				.showStubImage(R.drawable.noimg120x120)
				.displayer(new RoundedBitmapDisplayer(0)).build();
	}
	@Override
	public void onAttach(Activity activity) 
	{
		super.onAttach(activity);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.firstfragmentlayout, null);
		Bundle arguments = getArguments();
		// The fragment must be created with arguments; city, tow and name are all read from them.
		city = arguments.getString("city");
		tow = arguments.getString("tow");
		// Only tow "2" keeps the given city; any other value, including a missing one, forces
		// "hf", so the later tow checks produce the same city either way.
		if(!"2".equals(tow)) city = "hf";
		name = arguments.getString("name");
		fmanager = getChildFragmentManager();
		if("2".equals(tow))
		{
			nameView = (TextView)view.findViewById(R.id.tv_local);
			nameView.setText(name);
		}
		// initView must run before initListener and the loaders, since they use the view fields it
		// assigns.
		initView();
		initListener();
		FirstPagerAdapter fadapter = new FirstPagerAdapter(getActivity().getSupportFragmentManager(), list1);
		// setdata, setGestLove and guanggaoData only start background tasks and their views fill
		// in when the callbacks arrive, so the loop thread may already be running before the
		// banner has pages.
		setdata();				 
		setAutoLoop();
		setGestLove();
		reshData();         //刷新界面
		guanggaoData();     //广告条数据
		return view;
	}
	
	
	/**************
	 * 轮播图数据
	 */

	private void setChagerPhotoData() {
		// Builds the same banner request as setdata, but loadchangeData2 only records the lists
		// and creates no pages or dots.
		if(NetworkCheckUtil.isNetworkAvailable(getActivity()))
		{
			if("2".equals(tow))
			{
				String newUri = Constants.bannerUri + "?"+"city="+city;		
				loadchangeData2(newUri);					
			}else
			{
				String newUri = Constants.bannerUri + "?"+"city="+"hf";			
				loadchangeData2(newUri);
			}
		}
		
	}

	private void loadchangeData2(String uri){                           	//只记录轮播图的参数、类型和图片url
		// The four shared lists are replaced with new ones even when result is null, leaving them
		// empty; bitmapList and listandView stay empty because no views are built here.
		new ViewBitmapAsyTask(getActivity(),new OnGetFirstData(){
			@Override
			public void onGetResult(List<BitmapUri> result) {
				super.onGetResult(result);
				bitmapList = new ArrayList<Bitmap>();
				listandView = new ArrayList<ImageView>();
				typeList = new ArrayList<String>();
				pramList = new ArrayList<String>();
				
				listUri = new ArrayList<String>();
				if(result != null)
				{
				int size = result.size();
				for (int i = 0; i < size; i++) 
				{
					BitmapUri bitmapUri = result.get(i);
					String parm = bitmapUri.getParm();
					String type = bitmapUri.getType();
					String uri = bitmapUri.getBitmapUri();
					pramList.add(parm);
					typeList.add(type);
					listUri.add(uri);
				}
				}
				
			}
		}).execute(uri);
		
	}
	
	/**
	 * Maps positions through listUri's size, so listUri must be non-empty and hold as many entries
	 * as pointll has dots.
	 */
	private void setFragentViewPagerListener(){
					vp.setOnPageChangeListener(new OnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {

						pointll.getChildAt(prePosition).
						setBackgroundResource(R.drawable.dian_ico);
						pointll.getChildAt(position % listUri.size()).
						setBackgroundResource(R.drawable.dian_ico_select);		   //切换页面时更新选中的点
						prePosition= position % listUri.size();
					}
					
					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
						
					}
					
					@Override
					public void onPageScrollStateChanged(int arg0) {						
					}
				});
	}


	/*************
	 * 
	 * 广告条取数据
     * 
     */

	private void guanggaoData(){
		// Without a network nothing is requested and wasOffline is not set, so the ad slots keep
		// their layout contents.
		if(NetworkCheckUtil.isNetworkAvailable(getActivity()))
		{
			// The text "null", not a null reference, is treated as a missing city and replaced by
			// "hf".
			if("null".equals(city)){
				String guanggaoUri = Constants.getguanggaoUri+"?city=hf";
				loadGuangGaoData(guanggaoUri);
			}else{
				String guanggaoUri = Constants.getguanggaoUri+"?city="+city;
				loadGuangGaoData(guanggaoUri);
			}

		}
		
	}


	private void loadGuangGaoData(String uri){
		try{
			new GuangGaoAsy(getActivity(),new OnGetGuangGaoFangListener(){ 	
				@Override
				public void onGetGuangGaoResult(List<GuangGaoInf> result) {
					super.onGetGuangGaoResult(result);
					// Indexes 0-3 fill the four ad slots, and the titles, types, parms and images
					// must keep the same order; fewer entries are padded with empty ones.
					if(result != null)
					{
						while(result.size() < 4) result.add(new GuangGaoInf());
						type1 = result.get(0).getType();
						type2 = result.get(1).getType();
						type3 = result.get(2).getType();
						type4 = result.get(3).getType();
						jingzhuang1.setText(result.get(0).getTitle1());
						jingzhuang2.setText(result.get(1).getTitle1());
						jingzhuang3.setText(result.get(2).getTitle1());
						jingzhuang4.setText(result.get(3).getTitle1());
						linbaojizhu1.setText(result.get(0).getTitle2());	
						linbaojizhu2.setText(result.get(1).getTitle2());
						linbaojizhu3.setText(result.get(2).getTitle2());
						linbaojizhu4.setText(result.get(3).getTitle2());
						// Type and parm are kept per slot for guanggaoTiao, which acts only on
						// type "1", "2" or "3" with a parm other than the text "null".
						parm1 = result.get(0).getParm();
						parm2 = result.get(1).getParm();
						parm3 = result.get(2).getParm();
						parm4 = result.get(3).getParm();
						
						// Each slot keeps its own image, which guanggaoTiao sends as "coverurl".
						thumb1 = result.get(0).getThumb();					//处理图片								
						ImageLoader.getInstance().displayImage(thumb1, jiangzhuang1,options2);			
						thumb2=result.get(1).getThumb();
						ImageLoader.getInstance().displayImage(thumb2, jiangzhuang2,options2);	
						thumb3=result.get(2).getThumb();
						ImageLoader.getInstance().displayImage(thumb3, jiangzhuang3,options2);	
						thumb4 = result.get(3).getThumb();
						ImageLoader.getInstance().displayImage(thumb4, jiangzhuang4,options2);
					}
				}
			}).execute(uri);
		}catch(Exception e){
			
		}
		
	}

	private void reshData() {
		// Only a pull from the top starts a refresh.
		scrollView.setMode(Mode.PULL_FROM_START);
		scrollView.setOnRefreshListener(new OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				if(wasOffline)   //之前无网络时，下拉刷新重新加载
				{
				guanggaoData();
				setGestLove();
				wasOffline = false;
				setdata();
				}
				// Called in both branches, so the indicator closes at once even while the started
				// loads are still running.
				refreshView.onRefreshComplete();
			}
		});
	}
	@Override
	public void onDestroyView() 
	{
		super.onDestroyView();
		view = null;	// ends this view's loop thread
	}
	@Override
	public void onStart() 
	{
		super.onStart();
		// list1 is rebuilt each time the fragment starts, replacing the earlier three instances.
		initFragment();
	}
	
	private void initFragment()  
	{
		list1 = new ArrayList<Fragment>();
		for (int  i = 0; i < 3; i++)
		{
			// Each new instance gets only an int "type" of 0, 1 or 2; city, tow and name are not
			// set in its arguments.
			FirstPagerFragment fm = new FirstPagerFragment();
			Bundle args = new Bundle();
			args.putInt("type", i);
			fm.setArguments(args);
			list1.add(fm);
		}
	}
	/**********
	 * 
	 * 网络判断
	 */
	private void selectNet() {
		// Shows the toast and the dialog only when no network is found; otherwise it does nothing.
		if(!NetworkCheckUtil.isNetworkAvailable(getActivity()))
		{
			// The dialog offers the system wireless settings.
			Toast.makeText(getActivity(), "当前网络不可用", Toast.LENGTH_LONG).show();
			Builder builder = new Builder(getActivity());
			builder.setTitle("温馨提示");
			builder.setMessage("当前网络不可用,去设置");
			builder.setPositiveButton("确定",new AlertDialog.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
					startActivity(intent);
				}
			});
			// The handler is empty, so this button only closes the dialog.
			builder.setNegativeButton("取消",new AlertDialog.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			builder.create().show();
		}
		
	}
	
	
	public void setGestLove(){                   //有定位时用猜你喜欢接口，否则用人气接口
		if(NetworkCheckUtil.isNetworkAvailable(getActivity()))
		{
			// No location uses renqiUri with just the city; otherwise guessLike also gets lng and
			// lat, e.g. x 1.5 and y 2.5 give "?city=hf&lng=1.5&lat=2.5" when tow is not "2".
			if(x == 0.0)
			{
				if("2".equals(tow))
				{
					String renqiUri = Constants.renqiUri + "?city="+city;
					getGestLove(renqiUri);
				}else
				{
					String renqiUri = Constants.renqiUri + "?city=hf";
					getGestLove(renqiUri);
				}
			
			}else
			{
				if("2".equals(tow))
				{
					String newUri = Constants.guessLike + "?"+"city="+city+"&"+"lng="+x+"&"+"lat="+y;
					getGestLove(newUri);
				}else
				{
					String newUri = Constants.guessLike + "?"+"city="+"hf"+"&"+"lng="+x+"&"+"lat="+y;
					getGestLove(newUri);
				}
			}
			
		}else
		{
			// The only place that marks the offline state, which is what lets a pull-to-refresh
			// reload everything later.
			wasOffline = true;
		}
		
	}
	private void getGestLove(String uri){
		try{
			new LoadGeussLoveAysTask(getActivity(),new OnGetDataListener(){
				// mList belongs to this listener, so each call of getGestLove starts from an empty
				// list, and addAll at index 0 places the whole result in it.
				private ArrayList<WantLoveInfor> mList = new ArrayList<WantLoveInfor>();
				@Override
				public void onGetDataThinJson(List<WantLoveInfor> result) {
					super.onGetDataThinJson(result);
					if(result != null)
					{
						// The adapter is created once; a later load (e.g. for a recreated view) shows
						// its own result in it and attaches it to the current list.
						if(oneListadapter == null)
						{
						oneListadapter = new OneListAdapter();
						}
						mList.addAll(0, result);
						oneListadapter.setData(mList);
						oneListadapter.notifyDataSetChanged();
						// Setting the adapter on each load attaches it to whichever lv the current
						// view holds.
						lv.setAdapter(oneListadapter);
						lv.setFocusable(false);
					}
				}
			}).execute(uri);
		}catch(Exception e){
			
		}
	}
	private void setListener() {
		// Replaces any earlier page-change listener on vp; loadchangeData calls it after each
		// banner load.
		vp.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Resets the previous dot and selects the new one; with 4 pages, position 402
				// selects dot 2 and stores 2 in prePosition.
				pointll.getChildAt(prePosition).
				setBackgroundResource(R.drawable.dian_ico);
				pointll.getChildAt(position % listandView.size()).
				setBackgroundResource(R.drawable.dian_ico_select);		   //切换页面时更新选中的点
				prePosition= position % listandView.size();

				// The click listener is rebound on the selected page's view at every selection,
				// capturing that page's type, parm and image URL at that moment.
				ImageView imageView = listandView.get(position % listandView.size());
				final String type = typeList.get(position % listandView.size());
				final String param = pramList.get(position % listandView.size());
				final String thumb = listUri.get(position % listandView.size());
				
				imageView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// type must not be null, since equals is called on it; types other than
						// "1", "2" and "3" make the click do nothing.
						if(type.equals("1"))
						{
							intent = new Intent(getActivity(),JinZhuangFangActivity.class);
							intent.putExtra("parm",param);
							intent.putExtra("id", 1);
							startActivity(intent);
						}else if(type.equals("2"))
						{
							intent = new Intent(getActivity(),XinFangPager.class);
							intent.putExtra("houseid", param);
							intent.putExtra("coverurl", thumb);
							intent.putExtra("id", 1);
							intent.putExtra("city", city);
							startActivity(intent);
						}else if(type.equals("3"))
						{
							// In this listener type "3" opens KftHouseActivity, while the
							// fragment's own onPageSelected opens LookHouseActivity for the same
							// type.
							intent = new Intent(getActivity(),KftHouseActivity.class);
							intent.putExtra("city", city);
							intent.putExtra("id", 1);
							startActivity(intent);
						}
					}
				});
			
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
	}
	private void setData() {
		// Builds one ImageView per drawable from getImages plus a 25x25-pixel dot with a left
		// margin of 10 pixels for each; it fills list and pointll but sets no adapter.
		list = new ArrayList<ImageView>();
		int[] images = getImages();
				for (int i = 0; i < images.length; i++)
				{
					ImageView iv = new ImageView(getActivity());
					iv.setBackgroundResource(images[i]);
					list.add(iv);		//添加ImageView进list
					View view = new View(getActivity());
					view.setBackgroundResource(R.drawable.dian_ico);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(25, 25);
					params.leftMargin = 10;
					view.setLayoutParams(params);
					pointll.addView(view);  //viewpager轮转的点
				}
	}
	private void setAutoLoop() {
		// loopView records the view this thread belongs to; onDestroyView nulls view and a
		// recreated view is a different object, so an older thread ends at its next check.
		final View loopView = view;
		new Thread()
		{
			public void run() {
				// The check runs before each sleep, so one more message 99 can still be sent after
				// isLoop turns false or the view changes during the wait.
				while(isLoop && loopView == view)
				{
					// One page advance every 4 seconds for as long as isLoop stays true and the
					// view it started with is still the fragment's view.
					SystemClock.sleep(4000);
					mHandler.sendEmptyMessage(99);
				}
			};
		}.start();
	}
	/**
	 * Banner entry point for onCreateView and pull-to-refresh; without a network it does nothing
	 * and leaves wasOffline unchanged.
	 */
	private void setdata() {
		if(NetworkCheckUtil.isNetworkAvailable(getActivity()))
		{
			if("2".equals(tow))
			{
				String newUri = Constants.bannerUri + "?"+"city="+city;		
				loadchangeData(newUri);					
			}else
			{
				String newUri = Constants.bannerUri + "?"+"city="+"hf";			
				loadchangeData(newUri);
			}
		}
		
	}
	/**
	 * The callback pads the result to at least four entries, builds one ImageView and one dot per
	 * entry, attaches the adapter, then jumps to a far position.
	 */
	private void loadchangeData(String uri){                           	//处理数据以及动态不停的添加点
		new ViewBitmapAsyTask(getActivity(),new OnGetFirstData(){ 		//根据返回的数据个数做相应处理
			@Override
			public void onGetResult(List<BitmapUri> result) {
				super.onGetResult(result);						//当点的个数少于可滑动的个数时，动态改变
				List<BitmapUri> mResult = null;
				bitmapList = new ArrayList<Bitmap>();
				listandView = new ArrayList<ImageView>();
				typeList = new ArrayList<String>();
				pramList = new ArrayList<String>();
				listUri = new ArrayList<String>();
				
				// A null or empty result leaves rlchangePhotoes as it was and the four lists
				// empty.
				if(result != null && result.size() > 0)
				{
					rlchangePhotoes.setVisibility(View.VISIBLE);
				int size = result.size();
				// mResult and result are the same list, so appending copies of the first entry
				// pads it: 1 entry gives [a, a, a, a], 2 give [a, b, a, a], 3 give [a, b, c, a];
				// four or more are used unchanged.
				if(size == 1)
				{
					mResult = new ArrayList<BitmapUri>();
					mResult = result;
					BitmapUri bitmapUri = result.get(0);
					result.add(bitmapUri);
					result.add(bitmapUri);
					result.add(bitmapUri);
				}else if(size == 2)
				{
					mResult = new ArrayList<BitmapUri>();
					mResult = result;
					BitmapUri bitmapUri = result.get(0);
					result.add(bitmapUri);
					result.add(bitmapUri);
				}else if(size == 3)
				{
					mResult = result;
					BitmapUri bitmapUri = result.get(0);
					result.add(bitmapUri);
				}else if(size >= 4){
					mResult = result;
				}
				for (int i = 0; i < mResult.size(); i++) 
				{
					BitmapUri bitmapUri = mResult.get(i);
					String parm = bitmapUri.getParm();
					String type = bitmapUri.getType();
					pramList.add(parm);
					typeList.add(type);
					String uri = bitmapUri.getBitmapUri();
					listUri.add(uri);
					// Each page view loads its image through ImageLoader with the banner options,
					// so the placeholder shows until the image arrives.
					ImageView iv = new ImageView(getActivity());
					ImageLoader.getInstance().displayImage(uri, iv, options);
					listandView.add(iv);           //将imageView 加入list
					// Dots are appended to whatever pointll already holds, and dot 0 is marked
					// selected again on every pass of the loop.
					View view = new View(getActivity());
					view.setBackgroundResource(R.drawable.dian_ico);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
					params.leftMargin = 20;
					params.bottomMargin = 10;
					view.setLayoutParams(params);
					pointll.addView(view);  //viewpager轮转的点
					pointll.getChildAt(0).setBackgroundResource(R.drawable.dian_ico_select);
				}
				// The adapter is created on the first load only, with that load's listandView;
				// later loads set the same instance again.
				if(adapter ==null)
				{
					adapter = new DianAdapter(listandView);
					vp.setAdapter(adapter);
				}else
				{
					vp.setAdapter(adapter);
				}
				
				// Runs before the jump, so the selection callback for the landing position marks
				// its dot and binds its click.
				setListener();
				// The target is a multiple of the page count, so position % size is 0: with 4
				// pages it is 400, which maps to the first page and the first dot.
				vp.setCurrentItem(listandView.size() * 100, false);	//选中首页（两边都可滑），首页也有点击事件
				
				}
			}
		}).execute(uri);
		
	}
	/**
	 * Returns bitmaps at once, before the task finishes, so the caller first sees an empty list.
	 * In the callback, cached bitmaps are added directly and misses are downloaded on separate
	 * threads; the copy into bitmaps runs when the loop ends, so it holds only the bitmaps known
	 * by then.
	 */
	private List<Bitmap> getBitmap(){
		final List<Bitmap> bitmaps = new ArrayList<Bitmap>();
		String newUri = Constants.bannerUri + "?"+"city"+"=hf";
		new ViewBitmapAsyTask(getActivity(),new OnGetFirstData(){
			@Override
			public void onGetResult(List<BitmapUri> result) {
				super.onGetResult(result);
				final List<Bitmap> listBitmap = new ArrayList<Bitmap>();
				for (int i = 0; i < result.size(); i++) 
				{
					BitmapUri bitmapUri = result.get(i);
					final String uri = bitmapUri.getBitmapUri();
					if(uri != null )
					{
						Bitmap bitmap = ImageLruCache.getInstance().getLruCache(uri);
						if(bitmap != null)
						{
							listBitmap.add(bitmap);
						}else
						{
							
							new Thread()
							{
								public void run() 
								{
									// A null response adds a null entry; a decoded bitmap is also
									// put into ImageLruCache under its URI, so a later call finds
									// it in the cache.
									byte[] picture =HttpUtil.loadDataFromNet(uri, "get");
									if(picture == null)
									{
										listBitmap.add(null);
									}else
									{
										Bitmap bitmap = BitmapFactory.decodeByteArray(picture, 0, picture.length);
										ImageLruCache.getInstance().putLruCache(uri,bitmap);
										listBitmap.add(bitmap);
									}
								};
							}.start();
						}
					}
				}
				for (int j = 0; j < listBitmap.size(); j++) {
					bitmaps.add(listBitmap.get(j));
				}
			}
		}).execute(newUri);
		
		return bitmaps;
		
	}

	private void initListener() {
		// Each view registered here routes to onClick, which chooses by view id; vp's id has no
		// case there and falls to default.
		jingZhuangFour.setOnClickListener(this);
		
		jingZhuangTwo.setOnClickListener(this);
		jingZhuangThree.setOnClickListener(this);
		jingZhuangOne.setOnClickListener(this);
		select.setOnClickListener(this);
		mapView.setOnClickListener(this);
		buyNewFang.setOnClickListener(this);
		groupBuyFang.setOnClickListener(this);
		houseInfor.setOnClickListener(this);
		lookHouse.setOnClickListener(this);
		vp.setOnClickListener(this);
		// Row clicks go to onItemClick, which reads the row from oneListadapter.
		lv.setOnItemClickListener(this);
		shoushuoLayout.setOnClickListener(this);
	}

	private void initView() {
		// Every id below must exist in firstfragmentlayout; a missing one leaves a null field that
		// initListener or a loader callback then dereferences.
		rlchangePhotoes = (RelativeLayout) view.findViewById(R.id.rl_changephotoes);
		shoushuoLayout = (RelativeLayout) view.findViewById(R.id.rl_shoushuo);
		// Looked up on every view creation, so a recreated view's list gets the adapter and listener.
		lv = (NewFistListView) view.findViewById(R.id.love_list);	// 一个listview
		lv.setFocusable(false);
		scrollView = (PullToRefreshScrollView)view.findViewById(R.id.pf_scro);
		vp = (ViewPager) view.findViewById(R.id.first_vp);
		pointll = (LinearLayout) view.findViewById(R.id.container_vp);
		select = (LinearLayout) view.findViewById(R.id.container_firstfragment_selector);
		mapView = (TextView) view.findViewById(R.id.map);
		buyNewFang = (LinearLayout) view.findViewById(R.id.cotainer_buynewhouse);
		groupBuyFang = (LinearLayout) view.findViewById(R.id.container_groupbuying);
		houseInfor = (LinearLayout) view.findViewById(R.id.container_houseinformation);
		lookHouse = (LinearLayout) view.findViewById(R.id.container_lookhouse);
		jingZhuangOne = (LinearLayout) view.findViewById(R.id.container_jingzhuangfang1);
		jingZhuangTwo = (LinearLayout) view.findViewById(R.id.container_jingzhuangfang2);
		jingZhuangThree = (LinearLayout) view.findViewById(R.id.container_jingzhuangfang3);
		jingZhuangFour = (LinearLayout) view.findViewById(R.id.container_jingzhuangfang4);
		jingzhuang1 =  (TextView) view.findViewById(R.id.tv_jinzhuangfang1);
		jingzhuang2 =  (TextView) view.findViewById(R.id.tv_jinzhuangfang2);
		jingzhuang3 =  (TextView) view.findViewById(R.id.tv_jinzhuangfang3);
		jingzhuang4 =  (TextView) view.findViewById(R.id.tv_jinzhuangfang4);
		linbaojizhu1 = (TextView) view.findViewById(R.id.tv_lingbaojizhu1);
		linbaojizhu2 = (TextView) view.findViewById(R.id.tv_lingbaojizhu2);
		linbaojizhu3 = (TextView) view.findViewById(R.id.tv_linbaojizhu3);
		linbaojizhu4 = (TextView) view.findViewById(R.id.tv_linbaojizhu4);		//初始化view
		jiangzhuang1 = (ImageView) view.findViewById(R.id.iv_jingzhuangfang1);
		jiangzhuang2 = (ImageView) view.findViewById(R.id.iv_jinzhuangfang2);
		jiangzhuang3 = (ImageView) view.findViewById(R.id.iv_jingzhuangfang3);
		jiangzhuang4 = (ImageView) view.findViewById(R.id.iv_jinzhuangfang4);
		

	}

	
	
	@Override
	public void initload() {
	
	}
	@Override
	public void onClick(View v)   
	{
		switch (v.getId()) 
		{
		// Each navigation case passes city when tow is "2" and the fixed "hf" otherwise; some also
		// pass name.
		case R.id.map:
			intent = new Intent(getActivity(),FirstMapActivity.class);
			if("2".equals(tow))
			{
				intent.putExtra("city", city);
				startActivity(intent);
			}else
			{
				intent.putExtra("city", "hf");
				startActivity(intent);
			}
			
			break;
		// Besides starting HefeiActivity, this stops the banner loop and finishes the host
		// activity, so this fragment goes away with it.
		case R.id.container_firstfragment_selector:	
			intent = new Intent(getActivity(),HefeiActivity.class);
			if("2".equals(tow))
			{
				intent.putExtra("city", city);
				intent.putExtra("name", name);
				startActivity(intent);
			}else
			{
				intent.putExtra("city", "hf");
				startActivity(intent);
			}
			
			isLoop = false;
			getActivity().finish();
			break;
		case R.id.rl_shoushuo:
			// This button does nothing without a network, while the other buttons start their
			// activity regardless.
			if(NetworkCheckUtil.isNetworkAvailable(getActivity())){
			 intent = new Intent(getActivity(),ShouShuoActivity.class);
			 if("2".equals(tow))
			 {
				 intent.putExtra("city", city);
				 startActivity(intent);
			 }else
			 {
				 intent.putExtra("city", "hf");
				 startActivity(intent);
			 }
			}
			break;
		case R.id.cotainer_buynewhouse:
			intent = new Intent(getActivity(),PopWindowTest.class);
			if("2".equals(tow))
			{
				intent.putExtra("city", city);
				intent.putExtra("name", name);
				startActivity(intent);
			}else
			{
				intent.putExtra("city", "hf");
				intent.putExtra("name", "合肥");
				startActivity(intent);
			}
			break;
		case R.id.container_groupbuying:
			intent = new Intent(getActivity(),GroupBuyingActivity.class);
			if("2".equals(tow))
			{
				intent.putExtra("city", city);
				startActivity(intent);
			}else
			{
				intent.putExtra("city", "hf");
				startActivity(intent);
			}
			break;
		case R.id.container_lookhouse:  //看房团
			intent = new Intent(getActivity(),KftHouseActivity.class);
			if("2".equals(tow))
			{
				intent.putExtra("city", city);
				startActivity(intent);
			}else
			{
				intent.putExtra("city", "hf");
				startActivity(intent);
			}
			break;
		case R.id.container_houseinformation:  //房屋资讯
			intent = new Intent(getActivity(),HouseInforActivity.class);
			if("2".equals(tow))
			{
				intent.putExtra("city", city);
				startActivity(intent);
			}else
			{
				intent.putExtra("city", "hf");
				startActivity(intent);
			}
			break;
		case R.id.container_jingzhuangfang1:
			// Each slot passes the type, parm and thumb that loadGuangGaoData stored for it;
			// before that callback they are null, and guanggaoTiao then does nothing.
			guanggaoTiao(type1, parm1, thumb1);
			break;
		case R.id.container_jingzhuangfang2:
			guanggaoTiao(type2, parm2, thumb2);
			break;
		case R.id.container_jingzhuangfang3:
			guanggaoTiao(type3, parm3, thumb3);
			break;
		case R.id.container_jingzhuangfang4:
			guanggaoTiao(type4, parm4, thumb4);
			break;
		default:
			break;
		}
	}
	/**
	 * Opens a screen chosen by type "1", "2" or "3"; a parm equal to the text "null" blocks all
	 * three, while a null parm still passes. E.g. type "2", parm "h1" and thumb u start
	 * XinFangPager with houseid "h1", coverurl u, the city and id 1.
	 */
	private void guanggaoTiao(String type,String parm,String thumb)
	{
		if("1".equals(type) && !"null".equals(parm))
		{
			intent = new Intent(getActivity(),JinZhuangFangActivity.class);
			intent.putExtra("parm",parm);
			intent.putExtra("id", 1);
			startActivity(intent);			
		}else if("2".equals(type) && !"null".equals(parm))
		{
			intent = new Intent(getActivity(),XinFangPager.class);
			intent.putExtra("houseid", parm);
			intent.putExtra("coverurl", thumb);
			intent.putExtra("city", city);
			intent.putExtra("id", 1);
			startActivity(intent);
			
		}else if("3".equals(type) && !"null".equals(parm))
		{
			intent = new Intent(getActivity(),KftHouseActivity.class);
			intent.putExtra("city", city);
			intent.putExtra("id", 1);
			startActivity(intent);
		}
	}
	
	private int []getImages()
	{
		// Fixed drawables for setData, which makes one page view and one dot per entry, so four of
		// each.
		int images[]={R.drawable.home_groupbuying_btn,R.drawable.home_houseinformation_btn,
				R.drawable.home_kan_image,R.drawable.home_tuan_image};
		return images;
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
	/**
	 * Same dot and click logic as the listener set in setListener, but type, parm and URI are
	 * indexed by typeList's size, and type "3" opens LookHouseActivity.
	 */
	@Override
	public void onPageSelected(int arg0) 
	{
		pointll.getChildAt(prePosition).setBackgroundResource(R.drawable.dian_ico);
		pointll.getChildAt(arg0 % listandView.size()).
		setBackgroundResource(R.drawable.dian_ico_select);		   //切换页面时更新选中的点
		prePosition= arg0 % listandView.size();

		ImageView imageView = listandView.get(arg0 % listandView.size());
		// After loadchangeData, typeList, pramList and listUri are as long as listandView, so both
		// moduli give the same index.
		final String type = typeList.get(arg0 % (typeList.size()));
		final String param = pramList.get(arg0 % (typeList.size()));
		final String thumb = listUri.get(arg0 % (typeList.size()));
		
		
		imageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(type.equals("1"))
				{
					intent = new Intent(getActivity(),JinZhuangFangActivity.class);
					intent.putExtra("parm",param);
					intent.putExtra("id", 1);
					startActivity(intent);
				}else if(type.equals("2"))
				{
					intent = new Intent(getActivity(),XinFangPager.class);
					intent.putExtra("houseid", param);
					intent.putExtra("coverurl", thumb);
					intent.putExtra("id", 1);
					intent.putExtra("city", city);
					startActivity(intent);
				}else if(type.equals("3"))
				{
					intent = new Intent(getActivity(),LookHouseActivity.class);
					intent.putExtra("city", city);
					intent.putExtra("id", 1);
					startActivity(intent);
				}
			}
		});
		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) 
	{
		// The row's own city is sent, not the city field, which this local variable shadows here.
		WantLoveInfor item = (WantLoveInfor) oneListadapter.getItem(position);
		String map_x = item.getMap_x();
		String map_y = item.getMap_y();
		String houseid = item.getHouseid();
		String city = item.getCity();
		String coverurl = item.getCoverurl();
		Intent intent = new Intent(getActivity(),XinFangPager.class);
		intent.putExtra("houseid", houseid);
		intent.putExtra("city", city);
		intent.putExtra("coverurl", coverurl);
		intent.putExtra("map_x", map_x);
		intent.putExtra("map_y", map_y);
		startActivity(intent);
	}
}
