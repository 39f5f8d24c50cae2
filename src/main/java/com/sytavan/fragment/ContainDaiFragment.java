/*
 * The parent's onCreateView inflates whatever layout() returns, so overriding layout() swaps in
 * the combined form while the parent still binds its own fields from it. This class then binds the
 * second amount and rate fields inside the block tagged "gongjijin". onClick passes every click
 * except the start button up to the parent. For the start button it checks five fields and calls
 * the inherited suan once per part with the shared month count and repayment way.
 */
package com.sytavan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.sytavan.R;

/**
 * 组合贷款计算: ShangDaiFragment's form with a provident-fund part beside the commercial one, each
 * with its own amount and rate, over the same years; the results are the sums of the two parts.
 */
public class ContainDaiFragment extends ShangDaiFragment {
	private EditText gongMoneyText;
	private EditText gongLilvText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// super must run first: it inflates layout() and binds yearsText, allmoneyText and the
		// other inherited fields that onClick reads.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// 两部分的输入框 id 相同: 商贷部分在前, 由 ShangDaiFragment 找到; 公积金部分按 tag 找
		View gongView = view.findViewWithTag("gongjijin");
		gongMoneyText = (EditText) gongView.findViewById(R.id.et_allmoney);
		gongLilvText = (EditText) gongView.findViewById(R.id.et_lilv);
		return view;
	}

	@Override
	int layout() {
		return R.layout.containdai_fragment_layout;
	}

	@Override
	public void onClick(View v) {
		// The return after super.onClick keeps a non-start click from falling through into the sum
		// below.
		if (v.getId() != R.id.ll_startsuan) {
			// 还款方式
			super.onClick(v);
			return;
		}
		String allyears = yearsText.getText().toString();// 按揭总年数
		String shangMoney = allmoneyText.getText().toString();// 商贷(万元)
		String shangLilv = lilvEditText.getText().toString();
		String gongMoney = gongMoneyText.getText().toString();// 公积金贷(万元)
		String gongLilv = gongLilvText.getText().toString();
		// Any empty field stops here with a toast, before anything is parsed.
		if (allyears.equals("") || shangMoney.equals("") || shangLilv.equals("")
				|| gongMoney.equals("") || gongLilv.equals("")) {
			Toast.makeText(getActivity(), "请正确填写信息", Toast.LENGTH_SHORT).show();
			return;
		}
		// Years become payment periods; "20" gives 240, shown as the period count and passed to
		// suan for both parts.
		int monthCount = Integer.parseInt(allyears) * 12;// 总期数
		reBackyearsView.setText(monthCount + "个");
		// Amounts are typed in units of ten thousand, so "50" becomes 500000 before suan sees it;
		// benjin is the repayment way chosen through the parent.
		double[] shang = suan(Double.parseDouble(shangMoney) * 10000,
				Double.parseDouble(shangLilv), monthCount, benjin);
		double[] gong = suan(Double.parseDouble(gongMoney) * 10000,
				Double.parseDouble(gongLilv), monthCount, benjin);
		// Each of suan's three results is added index by index, and show writes the sums to the
		// monthly, total and interest views.
		show(new double[] { shang[0] + gong[0], shang[1] + gong[1], shang[2] + gong[2] },
				monthrebackView, reBackallMoneyView, reBacklixiView);
	}

}
