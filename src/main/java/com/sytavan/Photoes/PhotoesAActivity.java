/*
 * Shows one house's photos by category in a fragment ViewPager. onCreate reads the house id, the
 * city and the parallel lists of category names and ids from the Intent, then binds the views and
 * requests every category for the horizontal list. It then wires the listeners and fills up to
 * four category tabs, which also loads the first tab's category. However a category is picked (by
 * tab, by list item or by that default), getSomeOneStyle fetches its photos, fills the image
 * cache, rebuilds the pager with one fragment per URL and resets the counter and labels.
 * onPageSelected then keeps the "n/total" counter and the photo title in step with the pager.
 */
package com.sytavan.Photoes;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalderix.Asy.SomeOneStyleAys;
import com.zalderix.cache.ImageLruCache;
import com.sytavan.AllPhotoesActivity;
import com.sytavan.AllPhotoesAsy;
import com.sytavan.Cont.SomeOneStylePhotoInf;
import com.sytavan.Cont.Uri.Constants;
import com.sytavan.OnGetPhotoesDataListener;
import com.sytavan.PhotoesInfor;
import com.sytavan.R;
import com.sytavan.adapter.Main_Vppager;
import com.sytavan.adapter.PhotoNametypeAdapter;
import com.sytavan.fragment.PhotoImagerViewFragment;
import com.sytavan.interf.OnGetsomeonePhotoesDataListener;
import com.sytavan.utils.HttpUtil;
import com.sytavan.view.HorizontalListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PhotoesAActivity extends FragmentActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener{
	private String houseid;
	/**
	 * URLs of the current category in response order; setViewPager makes one fragment per entry.
	 */
	private List<String> listUri;
	/**
	 * Filled both from the cache and from download threads, which is why each category load makes
	 * it a synchronized list.
	 */
	private List<Bitmap> listBitmaps;
	private List<View> listandView2;
	private ViewPager potoesPager;
	private TextView titleTextView;
	private TextView styleView1;
	private TextView styleView2;
	private TextView styleView3;
	private TextView styleView4;
	private int current = 1;
	/**
	 * Photo count of the last category response, shown as the counter's total.
	 */
	private int pageCount;
	/**
	 * Labels of up to four tabs, set by setStyle from the Intent's type list; a tab beyond the
	 * list's size leaves its label null.
	 */
	private String name1;
	private String name2;
	private String name4;
	private String name3;
	/**
	 * Type ids paired with the tab labels, taken at the same indexes from the Intent's typeid
	 * list.
	 */
	private String typeId1;
	private String typeId2;
	private String typeId3;
	private String typeId4;
	private TextView photostyleTextView;
	private TextView someOneNameTextView;
	private ImageView allphotoesImageView;
	/**
	 * Category names from the all-photos response, indexed by list position in onItemClick
	 * together with listtype2 at the same index.
	 */
	private List<String> listNameStyle;
	private List<String> listtype2;
	private HorizontalListView listView;
	private PhotoNametypeAdapter adapter;
	private ArrayList<String> listType;
	private ArrayList<String> listTypeId;
	/**
	 * Photo titles of the current category, indexed by pager position.
	 */
	private List<String> someoneNameList;
	private String city;
	private FragmentManager fmanager;
	/**
	 * The last highlighted tab, reset to white when another tab is tapped.
	 */
	private TextView viewPre;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.photoes_aa_activity);
		Intent intent = getIntent();
		houseid = intent.getStringExtra("houseid");
		city = intent.getStringExtra("city");
		listType = intent.getStringArrayListExtra("type");
		listTypeId = intent.getStringArrayListExtra("typeid");
		initView();
		getData();
		// fmanager must be set before setStyle, because its first category load ends in
		// setViewPager, which builds the adapter with fmanager.
		fmanager = getSupportFragmentManager();

		ViewListener();
		setStyle();

	}

	/**
	 * Builds the all-photos query from the Intent's city and house id. The callback rebuilds the
	 * name and type lists and sets a new adapter on the horizontal list, which stays empty when
	 * the result is null.
	 */
	private void getData() {
		String allPhotoesUri = Constants.getAllPhotoes + "?city=" + city
				+ "&houseid=" + houseid;
		new AllPhotoesAsy(this, new OnGetPhotoesDataListener() {

			@Override
			public void onGetDataPhotoesJson(List<PhotoesInfor> result) {
				super.onGetDataPhotoesJson(result);
				listNameStyle = new ArrayList<String>();
				listtype2 = new ArrayList<String>();
				if (result != null) {
					for (int i = 0; i < result.size(); i++) {
						PhotoesInfor photoesInfor = result.get(i);
						String typename = photoesInfor.getTypename();
						// 获取typeid
						String type = photoesInfor.getType();
						listNameStyle.add(typename);
						listtype2.add(type);
						
						
					}
				}
				adapter = new PhotoNametypeAdapter();
				adapter.setData(listNameStyle);
				listView.setAdapter(adapter);

			}

		}).execute(allPhotoesUri);

	}

	/**
	 * Loads the first tab's category, using typeId1 and name1 as setStyle left them.
	 */
	private void DefaultData() {
		String shijingtuUri1 = Constants.getSomeOnePhotoes + "?city=" + city
				+ "&houseid=" + houseid + "&typeid=" + typeId1;
		getSomeOneStyle(shijingtuUri1, name1);
	}

	/**
	 * Builds one PhotoImagerViewFragment per URL, each given its URL under the "url" key, and puts
	 * a new Main_Vppager on the pager; a null listUri leaves the pager as it was.
	 */
	private void setViewPager() {
		if (listUri != null) {
			List<Fragment> fragments = new ArrayList<Fragment>();

			for (int i = 0; i < listUri.size(); i++) {
				PhotoImagerViewFragment fragment = new PhotoImagerViewFragment();
				Bundle bundle = new Bundle();
				String url = listUri.get(i);
				bundle.putString("url", url);
				fragment.setArguments(bundle);
				fragments.add(fragment);
			}

			// The adapter is set only when every URL has a fragment.
			if (fragments != null && fragments.size() == listUri.size()) {
				 Main_Vppager vpada = new Main_Vppager(fmanager, fragments);
				vpada.notifyDataSetChanged();
				potoesPager.setAdapter(vpada);
			}

		}

	}

	/**
	 * Fills tabs from the start of the Intent lists, at most four. For example, three types show
	 * tabs 1 to 3 with their ids, and name4 and typeId4 stay unset. listTypeId must hold at least
	 * as many entries as the number of tabs filled.
	 */
	private void setStyle() {
		if (listType != null) {
			int listSize = listType.size();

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
			
			// Runs for any non-null type list, after the tab fields are set; a null list shows no
			// tab and loads nothing.
			DefaultData();

		}

	}

	/**
	 * The four tabs and the all-photos icon share onClick, and the horizontal list sends its
	 * clicks to onItemClick.
	 */
	private void ViewListener() {
		styleView1.setOnClickListener(this);
		styleView2.setOnClickListener(this);
		styleView3.setOnClickListener(this);
		styleView4.setOnClickListener(this);
		allphotoesImageView.setOnClickListener(this);
		potoesPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			private String someonName;

			@Override
			public void onPageSelected(int position) {
				// Counter such as "3/12": position starts at zero, and pageCount comes from the last
				// response.
				titleTextView
						.setText((position + 1) + "/" + PhotoesAActivity.this.pageCount);
				
				//设置背后的文字name
				if(someoneNameList != null){
					// A title is shown only when the list reaches this position, so a position
					// past the titles keeps the old text.
					if(someoneNameList.size() >= position+1){
						someonName = someoneNameList.get(position);
						someOneNameTextView.setText(someonName);
					}
					
				}

			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

				
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}

		});
		
		listView.setOnItemClickListener(this);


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
		allphotoesImageView = (ImageView) findViewById(R.id.iv_allphotoes);
		listView = (HorizontalListView) findViewById(R.id.list_nametypelist);
		
		
	}

	@Override
	public void onClick(View v) {
		// Each tab case colors its own tab, resets the previous tab to white, records the tapped
		// tab as viewPre and loads its category with its own type id and label.
		int id = v.getId();
		String shijingtuUri1 = null;
		switch (id) {
		case R.id.tv_style1:
			styleView1.setTextColor(getResources().getColor(
					R.color.zhuangxiutex_color));

			if(viewPre == null){
				viewPre = styleView1;
				
			}else {
				viewPre.setTextColor(getResources().getColor(R.color.white));
				viewPre =styleView1;
				
				
			}
			shijingtuUri1 = Constants.getSomeOnePhotoes + "?city=" + city
					+ "&houseid=" + houseid + "&typeid=" + typeId1;
			getSomeOneStyle(shijingtuUri1, name1);

			break;
		case R.id.tv_style2:
			styleView2.setTextColor(getResources().getColor(
					R.color.zhuangxiutex_color));
			
			if(viewPre == null){
				viewPre = styleView2;
				
			}else {
				viewPre.setTextColor(getResources().getColor(R.color.white));
				viewPre =styleView2;
				
				
			}
			
			String shijingtuUri2 = Constants.getSomeOnePhotoes + "?city=" + city
					+ "&houseid=" + houseid + "&typeid=" + typeId2;
			getSomeOneStyle(shijingtuUri2, name2);

			break;
		case R.id.tv_style3:
			styleView3.setTextColor(getResources().getColor(
					R.color.zhuangxiutex_color));

			if(viewPre == null){
				viewPre = styleView3;
				
			}else {
				viewPre.setTextColor(getResources().getColor(R.color.white));
				viewPre =styleView3;
				
				
			}

			String shijingtuUri3 = Constants.getSomeOnePhotoes + "?city=" + city
					+ "&houseid=" + houseid + "&typeid=" + typeId3;
			getSomeOneStyle(shijingtuUri3, name3);
			break;
		case R.id.tv_style4:
			styleView4.setTextColor(getResources().getColor(
					R.color.zhuangxiutex_color));
			
			if(viewPre == null){
				viewPre = styleView4;
				
			}else {
				viewPre.setTextColor(getResources().getColor(R.color.white));
				viewPre =styleView4;
				
				
			}
			

			String shijingtuUri4 = Constants.getSomeOnePhotoes + "?city=" + city
					+ "&houseid=" + houseid + "&typeid=" + typeId4;
			getSomeOneStyle(shijingtuUri4, name4);
			break;
		// Opens AllPhotoesActivity for the same city and house.
		case R.id.iv_allphotoes:
			Intent intentallphotoes = new Intent(this,AllPhotoesActivity.class);
			intentallphotoes.putExtra("city", city);
			intentallphotoes.putExtra("houseid", houseid);
			startActivity(intentallphotoes);
			
		}

	}

	/**
	 * Fetches one category's photos. name is the category label shown once the result arrives, and
	 * a null result leaves the screen unchanged.
	 */
	private void getSomeOneStyle(String uri, final String name) {
		new SomeOneStyleAys(this, new OnGetsomeonePhotoesDataListener() {

			@Override
			public void onGetSomeStyleDataPhotoesJson(
					List<SomeOneStylePhotoInf> result) {
				super.onGetSomeStyleDataPhotoesJson(result);
				if (result != null) {
					// pageCount feeds the page counter in onPageSelected.
					pageCount = result.size();
					listandView2 = new ArrayList<View>();
					someoneNameList = new ArrayList<String>();

					listBitmaps = Collections.synchronizedList(new ArrayList<Bitmap>());
					
					// The list is cleared and then replaced by a new one, so the URLs belong to
					// the latest response.
					if (listUri != null) {
						listUri.clear();
					}
					listUri = new ArrayList<String>();

					for (int i = 0; i < result.size(); i++) {
						SomeOneStylePhotoInf someOneStylePhotoInf = result
								.get(i);
					    String title = someOneStylePhotoInf
								.getTitle();
					
					// A title and a URL are added for every photo, including one with a null URL,
					// so both lists stay aligned with pager positions.
					someoneNameList.add(title);
					
					
					final String url = someOneStylePhotoInf
							.getUrl();
					 listUri .add(url);
					
					// A null URL is neither looked up in the cache nor downloaded.
					if (url != null) {
						// 先从缓存里面加载图片
						final Bitmap bitmap = ImageLruCache
								.getInstance().getLruCache(url);
							
						if (bitmap != null) {
							listBitmaps.add(bitmap);

						} else {
							// Each cache miss downloads on its own thread. The bitmap goes only
							// into the cache and listBitmaps, while each fragment gets only its
							// URL.
							new Thread() {

								public void run() {
									byte[] picture = HttpUtil
											.loadDataFromNet(url, "get");

									if (picture == null) {
										listBitmaps.add(null);
									} else {
										final Bitmap bitmap = BitmapFactory
												.decodeByteArray(picture, 0,
														picture.length);
										// 当图片不为空就把图片加入到缓存中
										ImageLruCache.getInstance()
												.putLruCache(url, bitmap);
										listBitmaps.add(bitmap);
										

									}

								};

							}.start();

						}

					}
					}
					// The pager is rebuilt straight after the loop, without waiting for the
					// downloads to finish.
					setViewPager();

					// The counter restarts at the first page; with 12 photos it reads "1/12".
					titleTextView.setText("1" + "/" + pageCount);
					photostyleTextView.setText(name);
					if (!someoneNameList.isEmpty()) {
						String firstName = someoneNameList.get(0);
						someOneNameTextView.setText(firstName);
					}

					
				}

			}

		}).execute(uri);

	}


	/**
	 * Finishes with the pre_out and pre_in transition; the View parameter lets it serve as a click
	 * handler.
	 */
	public void back(View V) {
		finish();
		overridePendingTransition(R.anim.pre_out_anim, R.anim.pre_in_anim);
	}

	/**
	 * Clicks can only come after getData's callback has set the list's adapter, so both the name
	 * and type lists exist by then. The row is highlighted through adapter.getView, with the
	 * clicked view passed in as the recycled view.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
		long id) {
		LinearLayout row = (LinearLayout)adapter.getView(position, view, parent);
		row.setBackgroundColor(getResources().getColor(R.color.zhuangxiutex_color));
		String name = listNameStyle.get(position);
		listNameStyle.size();
		
		// The type id is taken from listtype2 at the clicked position.
		String type = listtype2.get(position);
		String shijingtuUri = Constants.getSomeOnePhotoes + "?city=" + city
				+ "&houseid=" + houseid + "&typeid=" + type;

	
		getSomeOneStyle(shijingtuUri, name);
		
	}

}
