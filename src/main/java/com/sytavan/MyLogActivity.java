/*
 * Login screen that wires three text links to other screens: forgot password to
 * MyFindPassActivity, first login to MyFirstLogActivity and no-password login to MyNoPassActivity.
 * onCreate must call initView before viewListener, because viewListener uses the views that
 * initView looks up.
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

public class MyLogActivity extends Activity implements OnClickListener{
	private TextView findpassView;
	private TextView firstlogView;
	private TextView nopassloadingView;
	private LinearLayout lllandingLayout;
	private EditText passwordText;
	private EditText usenameText;
	/**
	 * Reused for whichever screen the last click opened.
	 */
	private Intent intent=null;
	private String userName;
	private String passWord;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mylog_activity_layout);
		initView();
		viewListener();
	}
	/**
	 * 控件监听
	 *
	 */
	private void viewListener() {
		// Read once at creation, so these hold the fields' text at that moment, not what the user
		// types later.
		userName = usenameText.getText().toString();
		passWord = passwordText.getText().toString();
		firstlogView.setOnClickListener(this);
		nopassloadingView.setOnClickListener(this);
		findpassView.setOnClickListener(this);
	}

	/**
	 * 初始化控件
	 *
	 */
	private void initView() {
		findpassView = (TextView) findViewById(R.id.tv_findpass);
		firstlogView = (TextView) findViewById(R.id.tv_firstlog);
		nopassloadingView = (TextView) findViewById(R.id.tv_nopassloading);
		lllandingLayout = (LinearLayout) findViewById(R.id.ll_landing);
		usenameText = (EditText) findViewById(R.id.et_usename);
		passwordText = (EditText) findViewById(R.id.et_password);
		
	}
	/**
	 * 返回
	 *
	 * @param v
	 */
	public void back(View v){
		finish();
		// Leaving passes pre_out_anim as the enter and pre_in_anim as the exit animation.
		overridePendingTransition(R.anim.pre_out_anim,R.anim.pre_in_anim);
	}
	@Override
	public void onClick(View v) {
		// Clicks from any other view fall to default and do nothing.
		switch (v.getId()) {
		case R.id.tv_nopassloading:
			intent = new Intent(MyLogActivity.this,MyNoPassActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_findpass:

			intent = new Intent(MyLogActivity.this,MyFindPassActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_firstlog:
			intent = new Intent(MyLogActivity.this,MyFirstLogActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}


}
