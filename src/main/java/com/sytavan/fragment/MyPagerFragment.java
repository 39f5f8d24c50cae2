/*
 * Shows the personal page as four rows, each opening its own activity when tapped. The fragment
 * must be created with an arguments bundle: onCreateView reads "tow" and "city" from it, and a
 * missing bundle throws NullPointerException. initView has to run before viewListener, since the
 * listeners are set on the views it looks up.
 */
package com.sytavan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sytavan.MyLogActivity;
import com.sytavan.R;

public class MyPagerFragment extends Fragment implements View.OnClickListener {
	private View view;
	private String tow, city;
	private LinearLayout llLogLayout, llHistoryLayout, llCollectLayout,
			llTuanBuyLayout;
	/**
	 * Reused for every row tap; each click replaces it with a new intent before starting the
	 * activity.
	 */
	private Intent intent = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.mypagerfragmentlayout, null);
		Bundle arguments = getArguments();
		tow = arguments.getString("tow");
		city = arguments.getString("city");
		initView();
		viewListener();
		return view;
	}

	private void viewListener() {
		llLogLayout.setOnClickListener(this);
		llHistoryLayout.setOnClickListener(this);
		llCollectLayout.setOnClickListener(this);
		llTuanBuyLayout.setOnClickListener(this);

	}

	private void initView() {
		llLogLayout = (LinearLayout) view.findViewById(R.id.ll_my_log);
		llHistoryLayout = (LinearLayout) view
				.findViewById(R.id.ll_my_kanhistory);
		llCollectLayout = (LinearLayout) view.findViewById(R.id.ll_my_collect);
		llTuanBuyLayout = (LinearLayout) view.findViewById(R.id.ll_my_tuanbuy);
	}

	@Override
	public void onClick(View v) {
		// Routing is by view id, so each id handled here must match a row wired in viewListener.
		// Other ids are ignored.
		switch (v.getId()) {
		case R.id.ll_my_log:
			intent = new Intent(getActivity(), MyLogActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_my_kanhistory:
			intent = new Intent(getActivity(), MyLookHistoryActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_my_collect:
			intent = new Intent(getActivity(), MyCollecActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_my_tuanbuy:
			intent = new Intent(getActivity(), MyTuanBuyActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

}
