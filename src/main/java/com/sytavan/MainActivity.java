/*
 * Main screen: a ViewPager of five fragments with a row of dot views as page indicator, plus a
 * one-time check for a newer app version and a press-back-twice exit. onCreate restarts the shared
 * location client, reads the "city", "name" and "tow" extras, builds the pages, wires the dots and
 * reads the installed version. onStart then calls selectNet, which either warns that there is no
 * network or asks the server for its version. A successful answer is stored in fields and handed
 * to handler, whose message makes compareVerson offer the download. onDestroy stops the location
 * client that onCreate started.
 */
package com.sytavan;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.sytavan.Cont.Uri.Constants;
import com.sytavan.Cont.VersionInfo;
import com.sytavan.adapter.Main_Vppager;
import com.sytavan.download.Downloadhelper;
import com.sytavan.fragment.FindFangFragment;
import com.sytavan.fragment.FindPagerFragment;
import com.sytavan.fragment.FirstPagerFragment;
import com.sytavan.fragment.MorePagerFragment;
import com.sytavan.fragment.MyPagerFragment;
import com.sytavan.utils.FileUtil;
import com.sytavan.utils.GetLocalVersonCode;
import com.sytavan.utils.NetworkCheckUtil;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity implements OnPageChangeListener {

	private ViewPager vp;
	private Main_Vppager vpada;
	private List<Fragment> list;
	/**
	 * Index of the page whose dot is currently selected; starts at 0 to match the dot selected in
	 * onCreate.
	 */
	private int prepossion;
	private FragmentManager fmanager;
	private LinearLayout ivlayout;
	private FirstPagerFragment firstPager;
	private String city;
	private String name;
	private String tow;
	private String remark;
	private String downloadurl;
	private String versioncode;
	private String localVersioncode;
	private String versionname;
	private String localVersionname;
	private DialogInterface mDialog;
	private String isforce;
	/**
	 * Cleared once a version request has been sent, or when tow is "2", so the check runs at most
	 * once per activity even though selectNet runs on every onStart.
	 */
	private boolean versoncheck = true;
	/**
	 * Moves the reply of the version request to the thread that created this handler; arg1 of 1 is
	 * the only case handled and triggers compareVerson.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.arg1) {
			case 1:
				compareVerson();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		// 定位在上一个主界面销毁时已停止，这里重新开始
		((MyApplication) getApplication()).locClient.start();
		Intent intent = getIntent();
		city = intent.getStringExtra("city");
		name = intent.getStringExtra("name");
		tow = intent.getStringExtra("tow");
		vp = (ViewPager) findViewById(R.id.first_vp);
		ivlayout = (LinearLayout) findViewById(R.id.m_image);
		// 初始化小圆点
		ivlayout.getChildAt(0).setSelected(true);
		fmanager = getSupportFragmentManager();

		initFragment();
		// 小圆点点击事件
		setModelClick();
		// Must run here because onStart, which comes after onCreate, sends localVersioncode in the
		// version request.
		getVersonData();
		// 滑动监听
		vp.setOnPageChangeListener(this);

	}

	// 判断网络,网络请求
	private void selectNet() {
		if ("2".equals(tow)) {
			versoncheck = false;
		}
		boolean available = NetworkCheckUtil.isNetworkAvailable(this);
		if (available) {
			// With no network this branch is skipped and versoncheck stays true, so the next
			// onStart tries again.
			if (versoncheck) {
				String versionUri = Constants.versionUri + "&versioncode="
						+ localVersioncode;
				if (NetworkCheckUtil.isNetworkAvailable(this)) {
					GetServiceVersonInfAsy versonAsy = new GetServiceVersonInfAsy(
							MainActivity.this, new OngetServiceVersonListener() {

								@Override
								public void getResut(VersionInfo result) {
									super.getResut(result);
									// Only a reply with status 200 is used; anything else leaves
									// the version fields unchanged and shows nothing.
									if (result != null
											&& result.getStatus() == 200) {
										versioncode = result.getVersioncode();
										versionname = result.getVersionname();
										remark = result.getRemark();
										downloadurl = result.getDownloadurl();
										isforce = result.getIsforce();
										Message message = Message.obtain();
										message.arg1 = 1;
										handler.sendMessage(message);
									}
								}
							});
					versonAsy.execute(versionUri);

				}
				versoncheck = false;
			}
		} else {
			Toast.makeText(this, "当前网络不可用", Toast.LENGTH_LONG).show();
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("温馨提示");
			builder.setMessage("当前网络不可用,去设置");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					/**
					 * 跳转网络设置界面
					 */
					Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
					startActivity(intent);
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		selectNet();
	}

	/**
	 * 点击小圆点跳转事件
	 */
	private void setModelClick() {
		// Each dot is tagged with its index, so a click moves the pager to the same position;
		// every child must be a LinearLayout, and their number must match the five pages, since
		// onPageSelected indexes the dots by page position.
		for (int i = 0; i < ivlayout.getChildCount(); i++) {
			LinearLayout iv = (LinearLayout) ivlayout.getChildAt(i);
			iv.setTag(i);
			iv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int i = (Integer) v.getTag();
					vp.setCurrentItem(i);
				}
			});
		}
	}

	/**
	 * 初始化各页Fragment
	 */
	private void initFragment() {
		// All five fragments get the same city, tow and name; the "type" numbers do not follow
		// page order, as pages 0 to 4 carry types 1, 3, 2, 4 and 5.
		list = new ArrayList<Fragment>();
		firstPager = new FirstPagerFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("type", 1);
		bundle.putString("city", city);
		bundle.putString("tow", tow);
		bundle.putString("name", name);
		firstPager.setArguments(bundle);
		list.add(firstPager);
		FindFangFragment findfangfragment = new FindFangFragment();
		Bundle bundle3 = new Bundle();
		bundle3.putInt("type", 3);
		bundle3.putString("city", city);
		bundle3.putString("tow", tow);
		bundle3.putString("name", name);
		findfangfragment.setArguments(bundle3);
		list.add(findfangfragment);

		FindPagerFragment findfragment = new FindPagerFragment();
		Bundle bundle2 = new Bundle();
		bundle2.putInt("type", 2);
		bundle2.putString("city", city);
		bundle2.putString("tow", tow);
		bundle2.putString("name", name);
		findfragment.setArguments(bundle2);
		list.add(findfragment);
		MorePagerFragment moreFragment = new MorePagerFragment();
		Bundle bundle4 = new Bundle();
		bundle4.putInt("type", 4);
		bundle4.putString("city", city);
		bundle4.putString("tow", tow);
		bundle4.putString("name", name);
		moreFragment.setArguments(bundle4);
		list.add(moreFragment);
		MyPagerFragment myFragment = new MyPagerFragment();
		Bundle bundle5 = new Bundle();
		bundle5.putInt("type", 5);
		bundle5.putString("city", city);
		bundle5.putString("tow", tow);
		bundle5.putString("name", name);
		myFragment.setArguments(bundle5);
		list.add(myFragment);
		vpada = new Main_Vppager(fmanager, list);
		vpada.notifyDataSetChanged();
		vp.setAdapter(vpada);
		// A limit of 4 keeps every other page alive beside the current one, so all five fragments
		// stay created while swiping.
		vp.setOffscreenPageLimit(4);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Example: going from page 1 to page 3 deselects dot 1, selects dot 3 and stores 3 for the
		// next change.
		ivlayout.getChildAt(prepossion).setSelected(false);
		ivlayout.getChildAt(position).setSelected(true);
		prepossion = position;
		if (position == 0) {
			FirstPagerFragment fragment = (FirstPagerFragment) list.get(position);
		}
		vpada.saveState();
		vpada.getItem(position);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 退出时销毁定位
		((MyApplication) getApplication()).locClient.stop();
	}

	/**
	 * Static, so it is shared by every MainActivity instance; it is true during the 2 seconds
	 * after a first back press.
	 */
	private static boolean isExit = false;
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			isExit = false;
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Back is never passed to super, so the default finish does not happen; exit decides
		// instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	/**
	 * A first back press shows a toast and schedules mHandler to clear isExit after 2000 ms; a
	 * second press within that time finishes and ends the process with System.exit(0).
	 */
	private void exit() {
		if (!isExit) {
			isExit = true;
			Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
			mHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			finish();
			System.exit(0);
		}
	}

	/**
	 * 获取版本号
	 */
	private void getVersonData() {
		VersionInfo versionInfo;
		versionInfo = GetLocalVersonCode.getCurrentVersion(this);
		localVersioncode = versionInfo.getVersioncode();
		localVersionname = versionInfo.getVersionname();
	}

	/**
	 * 比较版本号：返回的版本号比当前版本高就更新
	 */
	private void compareVerson() {
		// Both codes must be integer strings, or parseInt throws. Example: server 12 against local
		// 11 shows the dialog; 11 against 11, or an empty downloadurl, shows nothing.
		int vonServiceCode = Integer.parseInt(versioncode);
		int currentCode = Integer.parseInt(localVersioncode);
		if (vonServiceCode > currentCode && (!("".equals(downloadurl)))) {
			// The file is saved under FileUtil's temporary path with the name taken from the
			// download URL.
			String installapkfile = FileUtil.getAppTmpSDPath() + "/" + FileUtil.getFileNameFromUrl(downloadurl);
			AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
			builder.setTitle("版本更新");
			builder.setMessage(remark);
			// Not cancelable, so back and outside touches do not dismiss it on their own.
			builder.setCancelable(false);
			if ("true".equals(isforce)) {
				// For a forced update there is no cancel button; pressing back closes the dialog
				// and finishes the activity instead.
				builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							dialog.dismiss();
							finish();
						}
						return false;
					}
				});
			}
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					mDialog = dialog;
					dialog.dismiss();
					// Downloadhelper saves downloadurl to installapkfile; mDialog keeps the
					// dismissed dialog.
					Downloadhelper download = new Downloadhelper(MainActivity.this, true);
					download.downLoadFile("正在下载", downloadurl, installapkfile);
				}
			});
			if (!"true".equals(isforce)) {
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
			}
			AlertDialog alertdialog = builder.create();
			alertdialog.show();
		}
	}


}
