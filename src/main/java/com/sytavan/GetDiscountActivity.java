/*
 * Lets a user sign up for a property's discount event. onCreate reads the property name, discount
 * text, city and event id from the Intent and shows the first two. Tapping the sign-up layout
 * checks the name and mobile number, builds a parameter string with EftKftLogMi, encrypts it, and
 * sends it through BaoMingAsy, whose reply status picks the toast.
 */
package com.sytavan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalderix.Asy.BaoMingAsy;
import com.sytavan.Cont.KftEftBaominginf;
import com.sytavan.Cont.Uri.Constants;
import com.sytavan.interf.OnGetKftEftListener;
import com.sytavan.utils.AESAndBase64Util;
import com.sytavan.utils.EftKftLogMi;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 获取团购优惠 页面
 */
public class GetDiscountActivity extends Activity implements OnClickListener {
	/** 楼盘名 */
	private TextView loupanName;
	private String housename;
	/** 优惠名称 */
	private TextView discountView;
	private String discount;
	/** 姓名 */
	private EditText nameEditText;
	/** 电话 */
	private EditText telEditText;
	/** 活动id **/
	private String eftid;
	private String city;
	private LinearLayout baomingLayout;

	/**
	 * initView must run first, because viewListener and putDataView use the view fields it fills.
	 */
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.getdiscount_activity_layout);

		// 拿到传递过来的value数据
		Intent intent = getIntent();
		discount = intent.getStringExtra("discount3");
		housename = intent.getStringExtra("housename2");
		city = intent.getStringExtra("city");
		eftid = intent.getStringExtra("eftId");

		initView();
		viewListener();
		putDataView();

	}

	private void putDataView() {
		loupanName.setText(housename);
		discountView.setText(discount);

	}

	private void viewListener() {
		baomingLayout.setOnClickListener(this);
	}

	private void initView() {
		loupanName = (TextView) findViewById(R.id.tv_loupanname);
		discountView = (TextView) findViewById(R.id.tv_discount);
		nameEditText = (EditText) findViewById(R.id.et_name);
		telEditText = (EditText) findViewById(R.id.et_telphone);
		baomingLayout = (LinearLayout) findViewById(R.id.baoming);
	}

	public void back(View v) {
		finish();
		overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);

	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.baoming:
			eftLanding();
			break;

		default:
			break;
		}

	}

	private void eftLanding() {
		String activityid = eftid;
		String source = "android";
		String type = "eft";
		// The text is not trimmed, so a name made only of spaces passes the empty check.
		String name = nameEditText.getText().toString();
		String mobile = telEditText.getText().toString();
		// 判断是否正确填完电话和姓名
		if (!"".equals(name) && !"".equals(mobile)) {

			if (!isMobileNO(mobile)) {
				Toast.makeText(this, "请先填写正确的手机号码", Toast.LENGTH_SHORT).show();
			} else {

				// Arguments go in the order city, event id, source, type, name, mobile, with
				// source and type fixed.
				String change = EftKftLogMi.change(city, activityid, source,
						type, name, mobile);

				// The URL carries only the city and ends in "&", as in "...?city=sh&"; the form
				// data travels as the encrypted string.
				String url = new StringBuilder(Constants.kftEftUri).append(
						"?city=").append(city).append("&").toString();

				try {
					// If encryption or starting the task throws, the catch only prints the stack
					// trace, and the user sees no message.
					String encrypt = AESAndBase64Util.encrypt(change);

					new BaoMingAsy(this, new OnGetKftEftListener() {
						public void getResult(KftEftBaominginf result) {
							// 请求失败时result为null
							if (result == null) {
								return;
							}
							// Any status other than 200 is shown as already signed up.
							if (result.getStatus() == 200) {
								Toast.makeText(GetDiscountActivity.this,
										"报名成功", Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(GetDiscountActivity.this,
										"已报名", Toast.LENGTH_SHORT).show();
							}
							super.getResult(result);
						};

					}, encrypt).execute(url);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			Toast.makeText(this, "请正确将信息填写完全", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * 验证是输入的否为手机号
	 * 
	 * @param mobiles
	 */
	public boolean isMobileNO(String mobiles) {

		// Matches exactly 11 digits: 13 or 18 then any digit, or 15 then a digit other than 4,
		// followed by eight more digits. "13812345678" matches, while "15412345678" and
		// "17012345678" do not.
		Pattern p = Pattern
				.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);

		return m.matches();
	}

}
