/*
 * Changes only the layout the parent inflates; all input handling and calculation stay in
 * ShangDaiFragment.
 */
package com.sytavan.fragment;

import com.sytavan.R;

/**
 * 公积金贷款计算: the same form as ShangDaiFragment, at the provident-fund rate.
 */
public class GongJiJinDaiFragment extends ShangDaiFragment {

	@Override
	int layout() {
		return R.layout.gongjijindai_fragment_layout;
	}
}
