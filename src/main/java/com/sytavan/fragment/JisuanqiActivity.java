/*
 * Hosts three calculator fragments in a ViewPager, with a row of tab layouts whose selected state
 * follows the current page. onCreate sets up the screen, marks the first tab selected, builds the
 * pager adapter, and then wires tab clicks and page changes. The tab row needs at least as many
 * children as there are fragments, because both tab clicks and page changes index it by page
 * position.
 */
package com.sytavan.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.sytavan.R;
import com.sytavan.adapter.Main_Vppager;

import java.util.ArrayList;
import java.util.List;

/**
 * 计算器
 */
public class JisuanqiActivity extends FragmentActivity implements
		ViewPager.OnPageChangeListener {
	private ViewPager vp;
	private Main_Vppager vpada;
	private List<Fragment> list;
	private FragmentManager fmanager;
	private LinearLayout txlayout;
	private LinearLayout ivlayout;
	/**
	 * Index of the tab currently marked selected; it starts at 0 to match the tab selected in
	 * onCreate.
	 */
	private int prepossion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 没有标题
		setContentView(R.layout.jisuanqi_activity_layout);
		// 初始化
		vp = (ViewPager) findViewById(R.id.first_vp);
		ivlayout = (LinearLayout) findViewById(R.id.m_image);
		ivlayout.getChildAt(0).setSelected(true);
		fmanager = getSupportFragmentManager();
		initFragment();
		// 点击事件
		setModelClick();
		vp.setOnPageChangeListener(this);
	}

	private void setModelClick() {
		for (int i = 0; i < ivlayout.getChildCount(); i++) {
			final LinearLayout iv = (LinearLayout) ivlayout.getChildAt(i);
			// Each tab stores its own index as a tag, so the shared click logic knows which page
			// to show: tapping the third tab calls setCurrentItem(2).
			iv.setTag(i);
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int i = (Integer) v.getTag();
					vp.setCurrentItem(i);
				}
			});
		}

	}

	private void initFragment() {
		list = new ArrayList<Fragment>();
		list.add(new ShangDaiFragment());
		list.add(new GongJiJinDaiFragment());
		list.add(new ContainDaiFragment());

		vpada = new Main_Vppager(fmanager, list);
		vpada.notifyDataSetChanged();
		vp.setAdapter(vpada);
	}

	// 返回
	public void back(View v) {
		this.finish();
		overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int pos) {
		ivlayout.getChildAt(prepossion).setSelected(false);
		ivlayout.getChildAt(pos).setSelected(true);
		prepossion = pos;
	}
}
