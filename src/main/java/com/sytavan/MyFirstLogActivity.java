/*
 * First-login screen that builds a registration request on creation and on every tijiao call.
 * setMi turns fixed user name, mobile and password strings into JSON with ChangeToJsonUtitls,
 * encrypts it with JiaMi, hex-encodes the bytes into bytesToHex and appends that as the "code"
 * parameter of registerUri. LandingAsy sends the request and the listener only logs the result.
 * The nopassloading text opens MyNoPassActivity.
 */
package com.sytavan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.sytavan.Cont.Uri.Constants;
import com.sytavan.interf.OnGetLandingListener;
import com.sytavan.utils.ChangeToJsonUtitls;
import com.sytavan.utils.JiaMi;

/**
 * 第一次登录
 *
 */
public class MyFirstLogActivity extends Activity implements OnClickListener{
	private TextView nopassloadingView;
	/**
	 * Holds the last hex cipher text; if encryption throws, it keeps its previous value, which is
	 * null on the first call.
	 */
	private String bytesToHex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myfirstlog_activity_layout);
		nopassloadingView = (TextView) findViewById(R.id.tv_nopassloading);
		nopassloadingView.setOnClickListener(this);
		setMi();
	}
	/**
	 * 加密
	 *
	 */
	private void setMi() {
		String usename ="testuser";
		String mobile ="13800000000";
		String password="PASSWORD_PLACEHOLDER";
		String change = ChangeToJsonUtitls.change(usename, mobile, password);
		JiaMi jiaMi = new JiaMi();
		try {
			byte[] encrypt = jiaMi.encrypt(change);
			 bytesToHex = JiaMi.bytesToHex(encrypt);
			Log.i("加密内容2", "bytesToHex="+bytesToHex);
			// 校验密文能否解密
			byte[] decrypt = jiaMi.decrypt(bytesToHex);
			// The decrypted text is not kept; only whether decryption throws matters.
			new String(decrypt);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The hex string is appended as is, since hex digits need no URL encoding.
		String newuri=Constants.registerUri+ "?code=" + bytesToHex;
		LandingAsy landingAsy = new LandingAsy(MyFirstLogActivity.this, new OnGetLandingListener() {
		@Override
		public void getResult(LandingInf result) {
			super.getResult(result);
			Log.i("注册", "result="+result);
		}
	});
		landingAsy.execute(newuri);
	}

	/**
	 * 返回
	 *
	 * @param v
	 */
	public void back(View v){
		finish();
		overridePendingTransition(R.anim.pre_out_anim,R.anim.pre_in_anim);
	}
	/**
	 * 提交
	 *
	 * @param v
	 */
	public void tijiao(View v){
		setMi();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_nopassloading:
			Intent intent = new Intent(MyFirstLogActivity.this,MyNoPassActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
}
