/*
 * Shows a page of three tappable entries, each opening a different activity. onCreateView reads
 * the "tow" and "city" strings from the fragment arguments, finds the three layouts and registers
 * the fragment itself as their click listener. onClick then dispatches on the clicked view's id.
 * The two entries that pass a city send the argument city only when tow is "2", and otherwise send
 * "hf".
 */
package com.sytavan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sytavan.NullFindActivity;
import com.sytavan.R;

public class FindPagerFragment extends Fragment implements View.OnClickListener{

	private LinearLayout llreqiLayout;
	private LinearLayout llyaoyiyaoLayout;
	private String tow;
	private String city;
	private LinearLayout llrenqiActionLayout;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.findfragmentlayout, null);
		// Arguments must have been set by whoever creates the fragment; the two keys read here
		// decide which city onClick sends.
		Bundle arguments = getArguments();
		tow=arguments.getString("tow");
		city=arguments.getString("city");	
		llreqiLayout=
				(LinearLayout) view.findViewById(R.id.ll_find_renqi);
	     llyaoyiyaoLayout=(LinearLayout) view.findViewById(R.id.ll_find_yaoyiyao);
	     llrenqiActionLayout=(LinearLayout) view.findViewById(R.id.ll_find_remenaction);

		initlistener();
		return view;
	}

	private void initlistener() {
		llyaoyiyaoLayout.setOnClickListener(this);
		llreqiLayout.setOnClickListener(this);
		llrenqiActionLayout.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
	
			case R.id.ll_find_renqi:
				//人气楼盘
				Intent intentreqi=new Intent(getActivity(),RenqilFangActivity.class );
				// Comparing from the literal keeps a null tow on the "hf" branch instead of
				// throwing.
				if("2".equals(tow)){
					intentreqi.putExtra("city", city);
					startActivity(intentreqi);
				}else{
					intentreqi.putExtra("city", "hf");
					startActivity(intentreqi);
				}
				
				break;

			case R.id.ll_find_yaoyiyao:
				//摇一摇
				Intent intent2=new Intent(getActivity(),YaoYiyaoActivity.class);
				if("2".equals(tow)){
					intent2.putExtra("city", city);
					startActivity(intent2);
				}else{
					intent2.putExtra("city", "hf");
					startActivity(intent2);
				}
				
				break;
				//热门活动
			case R.id.ll_find_remenaction:
				
				Intent intent3=new Intent(getActivity(),NullFindActivity.class);
				startActivity(intent3);
				break;
		}
		
	}
	
}
