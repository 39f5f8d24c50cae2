package com.sytavan.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytavan.R;

/**
 * 公积金贷款计算: the same form as ShangDaiFragment, at the provident-fund rate.
 */
public class GongJiJinDaiFragment extends Fragment implements View.OnClickListener {
	private EditText allmoneyText;
	private EditText yearsText;
	private EditText lilvEditText;
	private LinearLayout startSuanLayout;
	private LinearLayout dengebenjinLayout;
	private LinearLayout dengebenxiLayout;
	private View view;
	private TextView reBackallMoneyView;
	private TextView reBackyearsView;
	private TextView reBacklixiView;
	private TextView monthrebackView;
	/** 还款方式: false 等额本息 (默认), true 等额本金 */
	private boolean benjin;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.gongjijindai_fragment_layout, null);
		initView();
		ViewListener();
		return view;
	}

	private void ViewListener() {
		startSuanLayout.setOnClickListener(this);
		dengebenjinLayout.setOnClickListener(this);
		dengebenxiLayout.setOnClickListener(this);
		dengebenxiLayout.setSelected(true);
	}

	private void initView() {
		allmoneyText = (EditText) view.findViewById(R.id.et_allmoney);
		yearsText = (EditText) view.findViewById(R.id.et_shangdai_years);
		lilvEditText = (EditText) view.findViewById(R.id.et_lilv);
		startSuanLayout = (LinearLayout) view.findViewById(R.id.ll_startsuan);
		dengebenjinLayout = (LinearLayout) view.findViewById(R.id.ll_dengebenjin);
		dengebenxiLayout = (LinearLayout) view.findViewById(R.id.ll_dengebenxi);
		reBackallMoneyView = (TextView) view.findViewById(R.id.tv_rebackallmoney);
		reBackyearsView = (TextView) view.findViewById(R.id.tv_rebackyears);
		reBacklixiView = (TextView) view.findViewById(R.id.tv_rebacklixi);
		monthrebackView = (TextView) view.findViewById(R.id.tv_monthrebackmoney);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_startsuan:
			String allyears = yearsText.getText().toString();// 按揭总年数
			String allmoney = allmoneyText.getText().toString();// 总金额(万元)
			String lilv = lilvEditText.getText().toString();// 年利率(%)
			if (allmoney.equals("") || allyears.equals("") || lilv.equals("")) {
				Toast.makeText(getActivity(), "请正确填写信息", 0).show();
				return;
			}
			int monthCount = Integer.parseInt(allyears) * 12;// 总期数
			reBackyearsView.setText(monthCount + "个");
			ShangDaiFragment.show(ShangDaiFragment.suan(Double.parseDouble(allmoney) * 10000,
					Double.parseDouble(lilv), monthCount, benjin), monthrebackView,
					reBackallMoneyView, reBacklixiView);
			break;
		case R.id.ll_dengebenxi:
		case R.id.ll_dengebenjin:
			// 还款方式
			benjin = v.getId() == R.id.ll_dengebenjin;
			dengebenjinLayout.setSelected(benjin);
			dengebenxiLayout.setSelected(!benjin);
			break;
		}
	}

}
