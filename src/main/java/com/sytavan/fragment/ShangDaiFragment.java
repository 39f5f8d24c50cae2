/*
 * Computes loan repayments from an amount, a number of years and an annual rate typed by the user,
 * under one of two repayment methods toggled by two layouts. onCreateView inflates the layout
 * returned by layout(), binds the inputs and result views, and registers click handling, while the
 * chosen method is kept in benjin. On the start button, onClick checks the three fields, converts
 * years to months and passes the values to suan. show then writes the array that suan returns into
 * three text views with two decimals.
 */
package com.sytavan.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytavan.R;

public class ShangDaiFragment extends Fragment implements View.OnClickListener{
	private String allmoney;
	private String allyears;
	private String lilv;
	EditText allmoneyText;
	EditText yearsText;
	EditText lilvEditText;
	private LinearLayout startSuanLayout;
	private LinearLayout dengebenjinLayout;
	private LinearLayout dengebenxiLayout;
	private View view;
	TextView reBackallMoneyView;
	TextView reBackyearsView;
	TextView reBacklixiView;
	TextView monthrebackView;
	/** 还款方式: false 等额本息 (默认), true 等额本金 */
	boolean benjin;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(layout(), null);
		initView();
		getEdtViewData();
		ViewListener();
		return view;
	}

	private void getEdtViewData() {

	}

	private void ViewListener() {
		startSuanLayout.setOnClickListener(this);
		dengebenjinLayout.setOnClickListener(this);
		dengebenxiLayout.setOnClickListener(this);
		// Selecting the equal-installment layout here matches benjin's default of false.
		dengebenxiLayout.setSelected(true);
	}

	private void initView() {
		allmoneyText = (EditText)view.findViewById(R.id.et_allmoney);
		yearsText = (EditText)view.findViewById(R.id.et_shangdai_years);
		lilvEditText = (EditText)view.findViewById(R.id.et_lilv);
		startSuanLayout = (LinearLayout)view.findViewById(R.id.ll_startsuan);

		dengebenjinLayout = (LinearLayout)view.findViewById(R.id.ll_dengebenjin);
		dengebenxiLayout = (LinearLayout)view.findViewById(R.id.ll_dengebenxi);

		reBackallMoneyView = (TextView)view.findViewById(R.id.tv_rebackallmoney);
		reBackyearsView = (TextView)view.findViewById(R.id.tv_rebackyears);
		reBacklixiView = (TextView)view.findViewById(R.id.tv_rebacklixi);
		monthrebackView = (TextView)view.findViewById(R.id.tv_monthrebackmoney);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_startsuan:
			//获取输入框数据
			allyears = yearsText.getText().toString();//按揭总年数
			//总金额
			allmoney = allmoneyText.getText().toString();
			lilv = lilvEditText.getText().toString();
			// Only empty fields stop the calculation at this point.
			if(allmoney.equals("")||allyears.equals("")||lilv.equals("")){
				Toast.makeText(getActivity(), "请正确填写信息", Toast.LENGTH_SHORT).show();
				return;
			}
			Log.i("wwwww", "allyears=="+allyears);
			String monthCount = allyears;//按揭总年数
			// Years become months, so 20 years gives 240 periods; that figure is both shown and
			// used as n.
			monthCount = Integer.parseInt(monthCount)*12+"";//总期数
			Log.i("wwwww", "uri=="+monthCount);
			reBackyearsView.setText(monthCount+"个");//先设置总期数
			// The amount is entered in units of ten thousand, so an entry of 12 becomes 120000
			// before calculation.
			show(suan(Double.parseDouble(allmoney) * 10000, Double.parseDouble(lilv),
					Integer.parseInt(monthCount), benjin), monthrebackView,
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

	/** 页面布局; 公积金贷和组合贷页面用自己的 */
	int layout() {
		return R.layout.shangdai_fragment_layout;
	}

	/**
	 * 还款计算. money 贷款额(元), lilv 年利率(%), n 期数(月); 月利率 r = lilv/100/12.
	 * 等额本息: 月供 money*r*(1+r)^n/((1+r)^n-1), 利息 = 月供*n - money.
	 * 等额本金: 首月 money/n + money*r, 利息 money*r*(n+1)/2.
	 * 返回 {月供(等额本金为首月), 还款总额, 利息}.
	 */
	static double[] suan(double money, double lilv, int n, boolean benjin) {
		// Example with money 120000, lilv 6 and n 12: r is 0.005, so equal principal gives a first
		// month of 10000 + 600 = 10600 and interest of 120000*0.005*13/2 = 3900, while equal
		// installment gives about 10327.97 a month and about 3935.6 interest.
		double r = lilv / 100 / 12;
		double month;
		double lixi;
		if (benjin) {
			month = money / n + money * r;
			lixi = money * r * (n + 1) / 2;
		} else {
			double pow = Math.pow(1 + r, n);
			month = money * r * pow / (pow - 1);
			lixi = month * n - money;
		}
		// In both branches the total repaid is principal plus interest, so the second element
		// minus the third equals money.
		return new double[] { month, money + lixi, lixi };
	}

	static void show(double[] result, TextView monthView, TextView allMoneyView,
			TextView lixiView) {
		// String.format uses the default locale, so the decimal separator follows the device
		// settings.
		monthView.setText(String.format("%.2f元", result[0]));
		allMoneyView.setText(String.format("%.2f元", result[1]));
		lixiView.setText(String.format("%.2f元", result[2]));
	}

}
