/*
 * Pages a fixed list of fragments like FirstPagerAdapter, but takes each page's id from the
 * fragment's identity rather than from its position.
 */
package com.sytavan.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * ViewPager adapter over a fixed list of fragments, one page each.
 */
public class Main_Vppager extends FirstPagerAdapter {

	public Main_Vppager(FragmentManager fm, List<Fragment> list) {
		super(fm, list);
	}

	/** Each fragment has its own id, so a new list set on the same pager shows its own fragments. */
	@Override
	public long getItemId(int position) {
		return System.identityHashCode(getItem(position));
	}
}
