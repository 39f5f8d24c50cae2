/*
 * Shows the floor plans of one house type as swipeable pages. onCreate reads the city, house, type
 * and selected-plan id from the launching Intent, and getData starts an asynchronous fetch whose
 * callback fills listNew and size3, then calls initFragment to build one fragment per plan and
 * give the ViewPager its adapter. initFragment reads that state, so it must run only after the
 * data arrives. The header shows the bed-type name plus the one-based page number over the total,
 * and onPageSelected keeps it current as the user swipes.
 */
package com.sytavan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zalderix.Asy.AllHouseChirldStyleAsy;
import com.sytavan.Cont.HouseChirldInfor;
import com.sytavan.Cont.Uri.Constants;
import com.sytavan.adapter.Main_Vppager;
import com.sytavan.interf.OnGetFuxinchildDataListener;

import java.util.ArrayList;
import java.util.List;

public class HouseStyleChilderActivity extends FragmentActivity implements
		ViewPager.OnPageChangeListener {
	private String city;
	private String houseid;
	private String typeid;
	private String size, typename;
	private String url;
	private TextView titleView;
	private int currentItem = 0;
	private ViewPager vp;
	private Main_Vppager vpada;
	private List<HouseChirldInfor> listNew;
	/**
	 * Starts true and is cleared when a plan's bedroom id equals the url extra.
	 */
	private boolean noPlanMatched = true;
	private FragmentManager fmanager;
	private String position;
	private String bedtypename;
	/**
	 * Number of plans from the last fetch; it stays 0 when the first result is null, which gives
	 * an empty pager.
	 */
	private int size3;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.housestylechild_layout);
		Intent i = this.getIntent();
		city = i.getStringExtra("city");
		houseid = i.getStringExtra("houseid");
		typeid = i.getStringExtra("typeid");
		size = i.getStringExtra("size");
		typename = i.getStringExtra("typename");
		url = i.getStringExtra("url");
		position = i.getStringExtra("position");

		initView();
		fmanager = getSupportFragmentManager();
		// Only starts the request; the pager is filled later, in the callback.
		getData();
		vp.setOnPageChangeListener(this);

	}

	private void initFragment() {
		Integer.parseInt(size);
		List<Fragment> fragments = new ArrayList<Fragment>();

		// Each plan becomes a fragment that carries the plan under the "new" argument, and the
		// plan whose bedroom id equals url becomes the start page. For example, with three plans
		// where the second matches, currentItem is 1 and the header reads "name 2/3". If none
		// matches, currentItem stays 0. bedtypename is overwritten on each pass, so the header
		// uses the last plan's value.
		for (int ii = 0; ii < size3; ii++) {
			HouseStyleChirldFragment houseStyleChirldFragment = new HouseStyleChirldFragment();
			HouseChirldInfor hci = listNew.get(ii);
			String bedroomId = hci.getBedroomid();
			bedtypename=hci.getBedtypename();
			if (bedroomId.equals(url)) {
				this.currentItem = ii;
				noPlanMatched = false;
			}
			Bundle bundle = new Bundle();
			bundle.putSerializable("new", hci);
			houseStyleChirldFragment.setArguments(bundle);
			fragments.add(houseStyleChirldFragment);
		}
		titleView.setText(bedtypename + " " + (currentItem + 1) + "/" + size3);

		// Setting the offscreen limit to size3 keeps every plan page alive on both sides, so
		// swiping back does not recreate a fragment.
		if (fragments != null && fragments.size() == size3) {
			vpada = new Main_Vppager(fmanager, fragments);
			vpada.notifyDataSetChanged();
			vp.setAdapter(vpada);
			vp.setCurrentItem(currentItem);
			vp.setOffscreenPageLimit(size3);
		}
	}

	private void getData() {
		String uri = Constants.chirldHouseStyleUri + "?city=" + city
				+ "&houseid=" + houseid + "&typeid=" + typeid;
		new AllHouseChirldStyleAsy(this, new OnGetFuxinchildDataListener() {

			@Override
			public void onGetFuxingchirldDataThinJson(
					List<HouseChirldInfor> result) {
				super.onGetFuxingchirldDataThinJson(result);
				// A fresh list replaces any earlier result. A null result leaves the list empty
				// and size3 at its previous value, which is 0 on the first load.
				listNew = new ArrayList<HouseChirldInfor>();
				if (result != null) {
					size3 = result.size();
					if (result.size() > 0) {
						for (int i = 0; i < result.size(); i++) {

							listNew.add(result.get(i));
						}
					}
				}
				initFragment();
			}
		}).execute(uri);
	}

	private void initView() {
		titleView = (TextView) this.findViewById(R.id.housestylechirld_titile);
		vp = (ViewPager) this.findViewById(R.id.vp_huxingchirld);
	}

	public void back(View v) {
		finish();
		overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	/**
	 * arg0 is the zero-based page index, so page 0 shows as 1/size3.
	 */
	@Override
	public void onPageSelected(int arg0) {
		titleView.setText(bedtypename + " " + (arg0 + 1) + "/" + size3);
	}

}
