/*
 * Sign-up screen for the event named by the kftid extra: the user enters a name and a mobile
 * number, and tapping the sign-up layout sends them to the server. onCreate reads title, kftid and
 * city, initialises SMSSDK, finds the views and wires the click listener. putDataView checks the
 * fields and the number, encrypts the parameters with AESAndBase64Util and sends them through
 * BaoMingAsy, then shows a toast for the outcome. The SMS code helpers share the time and
 * yanzhengTrue fields with a background countdown thread and the SMS handler.
 */
package com.sytavan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.zalderix.Asy.BaoMingAsy;
import com.sytavan.Cont.KftEftBaominginf;
import com.sytavan.Cont.Uri.Constants;
import com.sytavan.interf.OnGetKftEftListener;
import com.sytavan.utils.AESAndBase64Util;
import com.sytavan.utils.EftKftLogMi;

import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BaomingActivity extends Activity implements View.OnClickListener{
	private LinearLayout baomingLayout;
	//请在此填写sms.smssdk.com上获得的APPKEY和APPSECRET
	private static String APPKEY = "YOUR_SMSSDK_APPKEY";
	private static String APPSECRET = "YOUR_SMSSDK_APPSECRET";
	private TextView getTelyanView;
	private TextView timeView;
	
	/**
	 * Seconds left in the code countdown; countDown decrements it and never resets it.
	 */
	private int time = 60;
	private String name;
	private String mobile;
	private String telyan;
	private EditText nameView;
	private EditText telView;
	private EditText telyanView;
	private TextView titleView;
	private String title;
	private String kftid;
	/**
	 * Set to true by handler when the SMS SDK reports RESULT_COMPLETE.
	 */
	private boolean yanzhengTrue=false;
	private String city;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.baoming_activity_layout);
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		kftid = intent.getStringExtra("kftid");
		city = intent.getStringExtra("city");
		
		// 初始化短信SDK
		SMSSDK.initSDK(this, APPKEY, APPSECRET);
		initView();
		viewListener();
	}
	/**
	 * 获取输入框的数据
	 */
	private void getEdtViewData() {
		name = nameView.getText().toString();
		//删除首尾空格
		mobile = telView.getText().toString().trim();
		telyan = telyanView.getText().toString();
	}

	/**
	 * 判断数据可用性
	 */
	private void putDataView() {
		String activityid = kftid;
		String source = "android";
		String type="kft";
			if ("".equals(name) || "".equals(mobile)) {
				Toast.makeText(this, "请正确将信息填写完全", Toast.LENGTH_SHORT).show();
			} else {
				//不判断验证码了，直接请求数据
				if (isMobileNO(mobile)) {
					String change = EftKftLogMi.change(city,activityid,source,type,name,mobile);
					String httpUri = Constants.kftEftUri;
					// Only city goes in the query string, which ends with "&"; the encrypted
					// payload is passed to BaoMingAsy separately.
					String httpUri1=httpUri+"?city="+city+"&";
					try {
						String changeAfterData = AESAndBase64Util.encrypt(change);
						new BaoMingAsy(this, new OnGetKftEftListener(){
							@Override
							public void getResult(KftEftBaominginf result) {
								super.getResult(result);
								// 请求失败时result为null
								if (result == null) {
									return;
								}
								// Status 200 means the sign-up was accepted; any other status is
								// shown as already signed up.
								if (result.getStatus()==200) {
									Toast.makeText(BaomingActivity.this,"报名成功", Toast.LENGTH_SHORT).show();
								}else{
									Toast.makeText(BaomingActivity.this,"已报名", Toast.LENGTH_SHORT).show();
								}
							}
						}, changeAfterData).execute(httpUri1);
					} catch (Exception e) {
						// If encryption throws, the stack trace is printed and no request is made,
						// with no message to the user.
						e.printStackTrace();
					}
				} else {
					Toast.makeText(this, "请先填写正确的手机号码", Toast.LENGTH_SHORT).show();
				}
			}
	}
	/**
	 * 具体监听
	 */
	private void viewListener() {
		titleView.setText(title);
		baomingLayout.setOnClickListener(this);
	}

	/**
	 * 查找id
	 */
	private void initView() {
		titleView = (TextView) findViewById(R.id.tv_loupanname);
		nameView = (EditText) findViewById(R.id.et_name);
		telView = (EditText) findViewById(R.id.et_tel);
		telyanView = (EditText) findViewById(R.id.et_yanzhengma);
		baomingLayout = (LinearLayout) findViewById(R.id.baoming);
		getTelyanView = (TextView) findViewById(R.id.gettelyan);
		timeView = (TextView) findViewById(R.id.tv_time);
	}

	/**
	 * 回退键
	 */
	public void back(View v){
		this.finish();
		overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
	}

	/**
	 * 监听事件类
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gettelyan:
			getEdtViewData();
			// This case only checks that both fields are filled and warns if they are not; it does
			// not request a code.
			if ("".equals(mobile) || "".equals(name)) {
				Toast.makeText(this, "请先填写正确的手机号码", Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.baoming:
			getEdtViewData();
			putDataView();
			break;

		default:
			break;
		}

	}

	/**
	 * 获取短信验证码
	 */
	private void getSmS() {
		//先注册用户
		registerUser(city,mobile);
		//获取验证码
		countDown();
		SMSSDK.getVerificationCode("86", telyan);
		EventHandler ef = new EventHandler() {
			public void afterEvent(int event, int result, Object data) {
				// Wraps the SDK's event, result and data in a Message so that handler processes
				// them on its own thread.
				Message msg = new Message();
				msg.arg1 = event;
				msg.arg2 = result;
				msg.obj = data;
				handler.sendMessage(msg);
			}
		};
		SMSSDK.registerEventHandler(ef);
	}

	/**
	 * 向sms.smssdk.com提交用户信息
	 * @param country         未使用，提交的是city
	 * @param phone           用户手机号码
	 */
	private void registerUser(String country,String phone) {
		Random rnd=new Random();
		// The random number serves as the user id, and the nickname is the entered name followed
		// by it.
		int id = Math.abs(rnd.nextInt());
		String uid = String.valueOf(id);
		String nickName = name+uid;
		SMSSDK.submitUserInfo(uid, nickName,null,city,phone);
	}

	/*
	 * 对返回值进行处理
	 */
	Handler handler = new Handler() {
		// The handler is created with the no-argument constructor while the activity is
		// constructed, so it runs on the main thread's looper and can show toasts.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int event = msg.arg1;
			int result = msg.arg2;
			Object data = msg.obj;
			// 根据服务器返回的网络错误，给toast提示
			if (result == SMSSDK.RESULT_COMPLETE) {
				yanzhengTrue = true;
			} else {
				// 处理错误的结果
				((Throwable) data).printStackTrace();
				Toast.makeText(BaomingActivity.this, "验证码错误", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	/**
	 * 获取验证码触发时间的事件，即60秒
	 */
	private void countDown() {
		new Thread() {
			@Override
			public void run() {
				while (true) {
					// Starting from 60, the loop sleeps and updates 60 times and then stops when
					// the check sees 0. This leaves time at -1, so a second call ends at once.
					if (time-- <= 0) {
						break;
					}
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					String string = getResources().getString(time);
					updateUi(string);
				}
			}
		}.start();
	}

	private void updateUi(final String string) {
		// countDown runs on its own thread, so the TextView change is posted to the UI thread.
		runOnUiThread(new Runnable() {
			public void run() {
				timeView.setText(Html.fromHtml(string));
			}
		});
	}

	/**
	 * 判断手机号是不是 合法的手机号
	 */
	public  boolean isMobileNO(String mobiles){   
	    // Accepts 11 digits starting with 13x, 18x, or 15x where x is any digit but 4. For
	    // example, 13812345678 matches and 15412345678 does not.
	    Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$");   
	    Matcher m = p.matcher(mobiles);   
	    return m.matches();   
	}   
}
