/*
 * Gives the pager the fragment at each position of the given list. A null list gives zero pages.
 */
package com.sytavan.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 首页内的Fragment分页
 */
public class FirstPagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> mList;

	public FirstPagerAdapter(FragmentManager fm, List<Fragment> list) {
		super(fm);
		mList = list;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only when it has no fragment kept for that position yet.
		return mList.get(position);
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}
}
