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

/**
 * Commercial loan calculator form; results go into the reBack text views.
 */
public class ShangDaiFragment extends Fragment implements View.OnClickListener{
	private String allmoney;
	private String allyears;
	private String lilv;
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
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.shangdai_fragment_layout, null);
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
			// Empty fields stop the calculation with a toast, so nothing below runs on blank
			// input.
			if(allmoney.equals("")||allyears.equals("")||lilv.equals("")){
				Toast.makeText(getActivity(), "请正确填写信息", 0).show();
				return;
			}
			Log.i("wwwww", "allyears=="+allyears);
			String monthCount = allyears;//按揭总年数
			// Years must be a whole number for parseInt; e.g. 20 years gives 20*12 = 240 monthly
			// periods.
			monthCount = Integer.parseInt(monthCount)*12+"";//总期数
			Log.i("wwwww", "uri=="+monthCount);
			// Only the period count is filled in here; the other result views are left unchanged.
			reBackyearsView.setText(monthCount+"个");//先设置总期数
			break;
		}

	}

}
