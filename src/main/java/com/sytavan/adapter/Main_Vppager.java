package com.sytavan.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager adapter over a fixed list of fragments, one page each.
 */
public class Main_Vppager extends FragmentPagerAdapter {
	private List<Fragment> mList;

	public Main_Vppager(FragmentManager fm, List<Fragment> list) {
		super(fm);
		mList = list;
	}

	@Override
	public Fragment getItem(int position) {
		return mList.get(position);
	}

	/** Each fragment has its own id, so a new list set on the same pager shows its own fragments. */
	@Override
	public long getItemId(int position) {
		return System.identityHashCode(mList.get(position));
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}
}
