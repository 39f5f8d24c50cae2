/*
 * Shows three news pages for one city in a ViewPager under a scrollable tab strip. The page
 * fragments are NewsFragment instances that differ only in modelType 0, 1 and 2, and each gets the
 * city from the intent. Tab TextViews in modelLayout and colour strips in backgoundLayout are
 * matched by child index with the pages. Tapping a tab moves the pager to that page. Selecting a
 * page recolours the tabs and strips, scrolls the chosen tab toward the screen centre, and calls
 * loadData(true) on that page's fragment.
 */
package com.sytavan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.sytavan.fragment.IFragment;
import com.sytavan.fragment.NewsFragment;

import java.util.ArrayList;
import java.util.List;

// 楼盘信息界面
public class HouseInforActivity extends FragmentActivity {
	private ViewPager viewPager;
	private TextView indicateTV;
	private LinearLayout modelLayout, backgoundLayout;
	private LayoutParams indicateParams;
	private String city;
	private HorizontalScrollView hScrollView;
	private List<Fragment> fragments;
	private FragmentManager manager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.houseinfor_activity_layout);

		city = getIntent().getStringExtra("city");
		
		manager = this.getSupportFragmentManager();
		hScrollView = (HorizontalScrollView) this.findViewById(R.id.hScrollViewId);
		modelLayout = (LinearLayout) this.findViewById(R.id.modelLayout);
		backgoundLayout = (LinearLayout) this.findViewById(R.id.ll_bacground);
		// The first strip is coloured here because onPageSelected does not run for the initial
		// page 0, so the first tab would otherwise start without its highlight.
		View firstStrip = backgoundLayout.getChildAt(0);
		firstStrip.setBackgroundColor(HouseInforActivity.this.getResources().getColor(R.color.zhuangxiutex_color));
		viewPager = (ViewPager) this.findViewById(R.id.viewPagerId);
		initFragments();
	}

	private void initFragments() {
		fragments = new ArrayList<Fragment>();
		NewsFragment headlinesFragment = new NewsFragment();
		Bundle bd = new Bundle();
		// modelType equals the page position: 0 here, 1 and 2 for the next two pages.
		bd.putInt("modelType", 0);
		bd.putString("city", city);
		headlinesFragment.setArguments(bd);
		bd.putBoolean("isHomeModel", true);
		fragments.add(headlinesFragment);

		NewsFragment guideFragment = new NewsFragment();
		bd = new Bundle();
		bd.putInt("modelType", 1);
		bd.putString("city", city);
		guideFragment.setArguments(bd);
		bd.putBoolean("isHomeModel", false);
		fragments.add(guideFragment);

		NewsFragment marketNewsFragment = new NewsFragment();
		bd = new Bundle();
		bd.putInt("modelType", 2);
		bd.putString("city", city);
		marketNewsFragment.setArguments(bd);
		bd.putBoolean("isHomeModel", false);
		fragments.add(marketNewsFragment);

		// Uses the child FragmentManager-free support manager, so getCount and getItem read
		// straight from the fragments list built above.
		viewPager.setAdapter(new MyFragmentPagerAdapter(manager));
		// A limit of 3 covers more than the two neighbours of any of the three pages, so no page
		// is destroyed while swiping.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				selectMode(position);
				// Every page fragment must implement IFragment, or this cast throws
				// ClassCastException.
				IFragment fragment = (IFragment) fragments.get(position);
				fragment.loadData(true);
			}

			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}

		});
		this.setModelClick();
	}
	//导航条点击事件监听方法
	private void setModelClick() {
		// Each tab's index is kept as its tag, so a tap selects the page at the same position;
		// modelLayout must hold only TextViews.
		for (int i = 0; i < modelLayout.getChildCount(); i++) {
			TextView tView = (TextView) modelLayout.getChildAt(i);
			tView.setTag(i);
			tView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int position = (Integer) v.getTag();
					viewPager.setCurrentItem(position);
				}
			});
		}
	}
	//设置导航条
	private void selectMode(int index) {
		TextView tView = null;
		// Resets every tab and strip, then highlights the one at index; backgoundLayout needs at
		// least as many children as modelLayout.
		for (int i = 0; i < modelLayout.getChildCount(); i++) {
			TextView t = (TextView) modelLayout.getChildAt(i);
			t.setTextColor(this.getResources().getColor(
					R.color.model_unsel_color));
			View v = backgoundLayout.getChildAt(i);
			v.setBackgroundColor(HouseInforActivity.this.getResources().getColor(R.color.white));
			if (i == index) {
				tView = t;
				tView.setTextColor(this.getResources().getColor(
						R.color.zhuangxiutex_color));
				v.setBackgroundColor(HouseInforActivity.this.getResources().getColor(R.color.zhuangxiutex_color));
			}
		}
		// tView stays null when index has no tab, and this line would then throw
		// NullPointerException.
		int left = tView.getLeft();
		int right = tView.getRight();
		int d = this.getResources().getDisplayMetrics().widthPixels;
		// Centres the tab on screen: left 300, right 400 on a 1080-pixel screen gives 300 - 540 +
		// 50 = -190, and HorizontalScrollView clamps that to 0, leaving the strip at its start.
		hScrollView.scrollTo(left - d / 2 + (right - left) / 2, 0);

	}

	/**
	 * Serves the prebuilt fragments list, so the page count follows its size, which is three.
	 */
	class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		public MyFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}
	}
	//返回键
	public void back(View v){
		finish();
		// Called after finish so the reverse transition plays as this screen closes.
		overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
	}
}
