/*
 * Shows a house's pictures full screen in a pager, with their categories in a horizontal list
 * below. getData requests the pictures for the city and house id passed in the intent, flattens
 * the returned categories into one picture list plus a per-category list, and then initImageview2
 * builds one view per picture and opens the requested one. Each page change loads that page's
 * image and updates the title, the picture name, the category label and the category highlight.
 * checkPosition and checkclassPosition add into the fields amout and amout2, so callers zero them
 * first. Tapping a category jumps to its first picture, and a picture chosen in AllPhotoesActivity
 * selects its page.
 */
package com.sytavan.Photoes;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.sytavan.AllPhotoesActivity;
import com.sytavan.AllPhotoesAsy;
import com.sytavan.Cont.Uri.Constants;
import com.sytavan.ItemPhotoesInfor;
import com.sytavan.OnGetPhotoesDataListener;
import com.sytavan.PhotoesInfor;
import com.sytavan.R;
import com.sytavan.adapter.PhotoNametypeAdapter;
import com.sytavan.view.HorizontalListView;
import com.sytavan.view.ImageViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图显示
 */
public class PhotoesShowActivity extends FragmentActivity implements
		AdapterView.OnItemClickListener, ViewPager.OnPageChangeListener, View.OnClickListener {
	// 显示的ViewPager的控件
	private ImageViewPager potoesPager;
	// 标题的控件
	private TextView titleTextView;
	// 某一类图片的控件
	private TextView photostyleTextView;
	// 某一张图片的名字的控件
	private TextView someOneNameTextView;
	// 全部相册的控件
	private ImageView allphotoesImageView;
	// 横向下面的list
	private HorizontalListView listView;
	// 设置的适配器的实例声明
	private ImageViewAdapter mImageViewAdapter;
	// 传过来要显示的图片Url地址
	private String murl, houseid, city;
	// 声明总的图数
	private int count = 0;
	// 判断滑动中哪一个类的图片
	private int checkPosition;
	// 保存详情中某一个类图片已经到第几个
	private int checkclassPosition = -1;
	// 点击时设置字体颜色，背景颜色
	private PhotoNametypeAdapter adapter;
	// 后退几个的显示的Fm
	private FragmentManager fmanager;
	// 记住前面一个类中有多少张图片
	private int amout = 0, amout2 = 0;
	// 记住上次的位置
	private int lastTypePosition = 0;
	// 初始化当前位置
	private int current;
	// vp绑定val集合
	private List<View> imageListView;
	// 每一类的图片对象List
	private List<List<ItemPhotoesInfor>> itemsByType;
	// 数据list
	private List<String> listNameStyle;
	// vp显示
	private ImageView image;
	// 传过来的value值三大对象属性
	private ItemPhotoesInfor object;
	/**
	 * Total number of pictures across all categories, the denominator of the title.
	 */
	private int size;
	/**
	 * Flat index of the first picture of the category last tapped in the bottom list.
	 */
	private int typeFirstIndex;
	// 前位置
	private int precheckPosition;
	// ImageLoader参数
	private DisplayImageOptions options;
	// 对象List
	private List<ItemPhotoesInfor> objectList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView, since Android rejects feature
		// requests once content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.photoesshow_activity_layout);
		// 初始化参数
		options = new DisplayImageOptions.Builder()
				.cacheOnDisc(true)
				.cacheInMemory(false)
				.resetViewBeforeLoading(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageForEmptyUri(R.drawable.noimg720x290)
				.showImageOnFail(R.drawable.noimg720x290)
				.showStubImage(R.drawable.noimg720x290)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
		// 接收传的值
		Intent intent = getIntent();
		// 取本对象
		object = (ItemPhotoesInfor) intent.getSerializableExtra("new");
		// Big-image url of the picture to open first, matched against every item's big image in
		// initImageview2.
		murl = intent.getStringExtra("url");
		houseid = intent.getStringExtra("houseid");
		city = intent.getStringExtra("city");
		// Views are bound before the listeners and data load, because both use these fields.
		initView();// 初始化导入控件
		fmanager = getSupportFragmentManager();
		// 监听
		viewListener();
		// 初始化数据
		getData();
	}
	/**
	 * 重复代码2适配器准备
	 */
	private void initImageview2() {
		if (objectList != null) {
			size = objectList.size();
			imageListView = new ArrayList<View>();
			for (int i = 0; i < objectList.size(); i++) {
				// A fresh view per picture; the field image ends up holding the last one built.
				image = new ImageView(PhotoesShowActivity.this);
				image.setAdjustViewBounds(true);// 调整
				image.setScaleType(ImageView.ScaleType.FIT_CENTER);// 适中
				ItemPhotoesInfor item = objectList.get(i);
				String url = item.getBigimg();
				// Only the matching picture is loaded here, and the rest stay blank until
				// onPageSelected loads them. If several items match, the highest index wins; if
				// none match, current keeps its old value.
				if (murl.equals(url)) {
					current = i;
					ImageLoader.getInstance().displayImage(url, image, options);
				} else if (object != null) {
					String bigimg = object.getBigimg();
					if (bigimg.equals(url)) {
						current = i;
						image.setAdjustViewBounds(true);// 调整
						image.setScaleType(ImageView.ScaleType.FIT_CENTER);// 适中
						ImageLoader.getInstance().displayImage(url, image,
								options);
					}
				}

				// Every picture gets a view, loaded or not, so a page index equals the picture's
				// index in objectList.
				imageListView.add(image);
			}

			if (imageListView != null) {
				mImageViewAdapter = new ImageViewAdapter(imageListView);
				mImageViewAdapter.notifyDataSetChanged();
				potoesPager.setAdapter(mImageViewAdapter);
				// For a non-zero current on the new adapter, this page change runs onPageSelected,
				// which fills the labels.
				potoesPager.setCurrentItem(current);
				titleTextView.setText(current + 1 + "/" + size);
			}
			// Showing item 0 of a new adapter is no page change, so onPageSelected does not run
			// and is called here for the highlight, album and title.
			if (current == 0) {
				checkPosition = checkPosition(current, listNameStyle.size());
				adapter.notifyDataSetChanged();
				adapter.setSelectIndex(checkPosition);
				onPageSelected(current);
			}
		}
	}
	/**
	 * 重复代码准备适配器
	 */
	private void initImageview() {
		// Works like initImageview2 but loads no image, and its adapter and page list are not kept
		// in mImageViewAdapter or imageListView.
		if (objectList != null) {
			size = objectList.size();
			List<View> pages = new ArrayList<View>();
			for (int i = 0; i < objectList.size(); i++) {
				image = new ImageView(PhotoesShowActivity.this);
				image.setAdjustViewBounds(true);// 调整
				image.setScaleType(ImageView.ScaleType.FIT_CENTER);// 适中
				ItemPhotoesInfor item = objectList.get(i);
				String url = item.getBigimg();
				if (murl.equals(url)) {
					current = i;
				} else if (object != null) {
					String bigimg = object.getBigimg();
					if (bigimg.equals(url)) {
						current = i;
					}
				}

				pages.add(image);
			}
			if (pages != null) {
				ImageViewAdapter vpada = new ImageViewAdapter(pages);
				vpada.notifyDataSetChanged();
				potoesPager.setAdapter(vpada);
				potoesPager.setCurrentItem(current);
				titleTextView.setText(current + 1 + "/" + size);
			}
		}
	}
	/**
	 * 写数据
	 */
	private void getData() {
		// The query uses the city and house id taken from the intent.
		String allPhotoesUri = Constants.getAllPhotoes + "?city=" + city
				+ "&houseid=" + houseid;
		new AllPhotoesAsy(this, new OnGetPhotoesDataListener() {
			@Override
			public void onGetDataPhotoesJson(List<PhotoesInfor> mList) {
				// The categories arrive here, and nothing is built when the list is null.
				super.onGetDataPhotoesJson(mList);
				if (mList != null) {
					listNameStyle = new ArrayList<String>();
					objectList = new ArrayList<ItemPhotoesInfor>();
					itemsByType = new ArrayList<List<ItemPhotoesInfor>>();
					// Pictures are appended in category order, so a category's first flat index is
					// the sum of the earlier sizes: with sizes 3 and 4, the second category starts
					// at 3.
					for (int i = 0; i < mList.size(); i++) {
						String name = mList.get(i).getTypename();
						listNameStyle.add(name);// 类比名字
						List<ItemPhotoesInfor> li = mList.get(i).getItem();
						itemsByType.add(li);// 子集对象集合
						for (int j = 0; j < li.size(); j++) {
							ItemPhotoesInfor eachObject = li.get(j);
							objectList.add(eachObject);// 对象
						}
					}
					// The category adapter must exist before initImageview2, which selects a
					// category through it.
					adapter = new PhotoNametypeAdapter();
					adapter.setData(listNameStyle);
					listView.setAdapter(adapter);
					// 初始化适配器显示
					initImageview2();
				}
			}
		}).execute(allPhotoesUri);
	}
	/**
	 * 所有监听事件都写在里面
	 */
	private void viewListener() {
		listView.setOnItemClickListener(this);
		allphotoesImageView.setOnClickListener(this);
		potoesPager.setOnPageChangeListener(this);
	}
	/**
	 * 初始化导入所有控件
	 */
	private void initView() {
		potoesPager = (ImageViewPager) findViewById(R.id.meng_vp_photoes);
		titleTextView = (TextView) findViewById(R.id.tv_title);
		photostyleTextView = (TextView) findViewById(R.id.tv_photostyle);
		someOneNameTextView = (TextView) findViewById(R.id.tupian_name);
		allphotoesImageView = (ImageView) findViewById(R.id.iv_allphotoes);
		listView = (HorizontalListView) findViewById(R.id.list_nametypelist);
		listView.setFocusable(false);
	}
	/**
	 * 返回键监听
	 * @param v
	 */
	public void back(View v) {
		finish();
		overridePendingTransition(R.anim.pre_out_anim, R.anim.pre_in_anim);
	}

	/**
	 *      底下listview的监听
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Highlights the tapped category before the pager moves.
		adapter.setSelectIndex(position);
		LinearLayout ll = (LinearLayout) adapter.getView(position, view,
				parent);
		if (itemsByType != null) {
			// typeFirstIndex becomes the flat index of the clicked category's first picture. Sizes 3,4,2
			// and position 2 give 3 + 4 + 2 - 2 = 7; position 0 gives 0.
			count = 0;
			for (int i = 0; i < position + 1; i++) {
				if (position == 0) {
					typeFirstIndex = 0;
				} else {
					List<ItemPhotoesInfor> list = itemsByType.get(i);
					int itemCount = list.size();
					count += itemCount;
					if (i == position) {
						List<ItemPhotoesInfor> items = itemsByType.get(i);
						int clickedCount = items.size();
						count -= clickedCount;
						typeFirstIndex = count;
					}

				}
			}
		}
		if (listNameStyle != null) {
			// 底下 类型
			String name = listNameStyle.get(position);
			// The label counts from 1 because the jump lands on the category's first picture.
			photostyleTextView.setText(name + "1/"
					+ itemsByType.get(position).size());
		}
		titleTextView.setText(typeFirstIndex + 1 + "/" + size);
		// If the page changes, onPageSelected runs and sets the title and labels again from the
		// new position.
		potoesPager.setCurrentItem(typeFirstIndex);
	}
	/**
	 * 动画
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
	}
	/**
	 * 动画
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
	/**
	 * 也要监听
	 */
	@Override
	public void onPageSelected(int position) {
		// 赋值当前图片
		ImageLoader.getInstance().displayImage(
				objectList.get(position).getBigimg(),
				(ImageView) imageListView.get(position), options);
		// The loaded view is put back in its slot before the adapter is notified.
		imageListView.set(position, imageListView.get(position));
		// 更新
		mImageViewAdapter.notifyDataSetChanged();

		size = objectList.size();
		titleTextView.setText(position + 1 + "/" + size);
		// 名字
		if (objectList != null) {
			// Guards the title lookup against a position past the end of the list.
			if (objectList.size() >= position + 1) {
				ItemPhotoesInfor item = objectList.get(position);
				String title = item.getTitle();
				someOneNameTextView.setText(title);
			}
		}
		// Both helpers add into these fields instead of locals, so without this reset the sums
		// from the previous page would carry over.
		amout = 0;
		amout2 = 0;

		// Sizes 3,4,2 and position 5: the running total reaches 3 and then 7, which is at least 6,
		// so the category is 1; checkclassPosition gives 5 - 3 = 2, and the label reads the name
		// followed by 3/4.
		checkPosition = checkPosition(position, listNameStyle.size());
		lastTypePosition = checkPosition;
		if (checkPosition != -1) {
			checkclassPosition = checkclassPosition(position, checkPosition);
		}
		List<ItemPhotoesInfor> items = itemsByType.get(checkPosition);
		int yu = items.size();
		String name = listNameStyle.get(checkPosition);
		photostyleTextView.setText(name + (checkclassPosition + 1) + "/"
				+ yu);
		adapter.notifyDataSetChanged();
		adapter.setSelectIndex(checkPosition);

		// Remembers the position within the category for the next page change.
		precheckPosition = checkclassPosition;
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	/**
	 * 跳转
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:// 跳转进来要显示的图片
			// Only result code 0 with data is handled.
			if (resultCode == 0 && data != null) {
				object = (ItemPhotoesInfor) data.getSerializableExtra("new");
				if (object != null) {
					String urls = object.getBigimg();
					if (objectList != null &&
							!"".equals(objectList)) {
						for (int i = 0; i < objectList.size(); i++) {
							ItemPhotoesInfor item = objectList.get(i);
							String url = item.getBigimg();
							// The last matching picture wins, and with no match current stays
							// unchanged.
							if (urls.equals(url)) {
								current = i;
							}
						}
						// Zeroed so that checkPosition sums the category sizes from the start.
						amout = 0;
						checkPosition = checkPosition(current,
								listNameStyle.size());
						adapter.notifyDataSetChanged();
						adapter.setSelectIndex(checkPosition);
						// When the page differs, onPageSelected updates the title and labels.
						potoesPager.setCurrentItem(current);
					} 
				}
			}
			break;
		default:
			break;
		}
	}
	/**
	 * 点击全部相册的监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_allphotoes:
			Intent intentallphotoes = new Intent(this,
					AllPhotoesActivity.class);
			intentallphotoes.putExtra("city", city);
			intentallphotoes.putExtra("houseid", houseid);
			// Request code 0 is the case handled in onActivityResult.
			startActivityForResult(intentallphotoes, 0);
			break;
		default:
			break;
		}

	}
	/**
	 * 求出滑到它是第几类 由此身位差算出其标出
	 * 
	 * @param index
	 * @param typeCount
	 * @return
	 */
	private int checkPosition(int index, int typeCount) {
		// Keeps a running total of category sizes in amout and returns the first category whose
		// total reaches index + 1; with sizes 3,4, index 3 gives category 1. An index beyond all
		// pictures returns -11111.
		for (int i = 0; i < typeCount; i++) {
			List<ItemPhotoesInfor> items = itemsByType.get(i);
			int yu = items.size();
			amout += yu;
			if (amout >= index + 1) {
				return i;
			}
		}
		return -11111;
	}
	/**
	 * 滑动判断该图在下列店类图组的位置。解决滑动位置不对
	 * 
	 * @param index
	 * @param checkPosition
	 * @return
	 */
	private int checkclassPosition(int index, int checkPosition) {
		// Category 0 starts at flat index 0, so the index is already the position inside it.
		if (checkPosition == 0) {
			return index;
		}
		// Sums the sizes of all earlier categories into amout2, and subtracting that sum gives the
		// position inside the category.
		for (int i = 0; i <= checkPosition - 1; i++) {
			List<ItemPhotoesInfor> items = itemsByType.get(i);
			int yu = items.size();
			amout2 += yu;
		}
		return index - amout2;
	}
}
