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
 * 组合贷款计算: a commercial part and a provident-fund part, each with its own amount and rate,
 * over the same years; the results are the sums of the two parts.
 */
public class ContainDaiFragment extends Fragment implements View.OnClickListener {
	private EditText shangMoneyText;
	private EditText shangLilvText;
	private EditText gongMoneyText;
	private EditText gongLilvText;
	private EditText yearsText;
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
		view = inflater.inflate(R.layout.containdai_fragment_layout, null);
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
		// 两部分的输入框 id 相同, 按所在部分 (tag) 区分
		View shangView = view.findViewWithTag("shangdai");
		View gongView = view.findViewWithTag("gongjijin");
		shangMoneyText = (EditText) shangView.findViewById(R.id.et_allmoney);
		shangLilvText = (EditText) shangView.findViewById(R.id.et_lilv);
		gongMoneyText = (EditText) gongView.findViewById(R.id.et_allmoney);
		gongLilvText = (EditText) gongView.findViewById(R.id.et_lilv);
		yearsText = (EditText) view.findViewById(R.id.et_shangdai_years);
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
			String shangMoney = shangMoneyText.getText().toString();// 商贷(万元)
			String shangLilv = shangLilvText.getText().toString();
			String gongMoney = gongMoneyText.getText().toString();// 公积金贷(万元)
			String gongLilv = gongLilvText.getText().toString();
			if (allyears.equals("") || shangMoney.equals("") || shangLilv.equals("")
					|| gongMoney.equals("") || gongLilv.equals("")) {
				Toast.makeText(getActivity(), "请正确填写信息", 0).show();
				return;
			}
			int monthCount = Integer.parseInt(allyears) * 12;// 总期数
			reBackyearsView.setText(monthCount + "个");
			double[] shang = ShangDaiFragment.suan(Double.parseDouble(shangMoney) * 10000,
					Double.parseDouble(shangLilv), monthCount, benjin);
			double[] gong = ShangDaiFragment.suan(Double.parseDouble(gongMoney) * 10000,
					Double.parseDouble(gongLilv), monthCount, benjin);
			ShangDaiFragment.show(new double[] { shang[0] + gong[0], shang[1] + gong[1],
					shang[2] + gong[2] }, monthrebackView, reBackallMoneyView, reBacklixiView);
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
