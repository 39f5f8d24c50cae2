/*
 * Shows the "more" page: a version label filled from the installed app, plus rows that open other
 * screens or check for an update. Tapping the version row sends the local version code to the
 * server on a background task. A successful reply is copied into fields, and a message with arg1 1
 * is posted to the handler, which then runs compareVerson. compareVerson reads those fields, so it
 * must only run after the reply has filled them. The local code and name are loaded once in
 * onCreateView, before any click can happen.
 */
package com.sytavan.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytavan.Cont.Uri.Constants;
import com.sytavan.Cont.VersionInfo;
import com.sytavan.GetServiceVersonInfAsy;
import com.sytavan.MyApplication;
import com.sytavan.OngetServiceVersonListener;
import com.sytavan.R;
import com.sytavan.UserRebackActivity;
import com.sytavan.download.Downloadhelper;
import com.sytavan.utils.FileUtil;
import com.sytavan.utils.GetLocalVersonCode;
import com.sytavan.utils.NetworkCheckUtil;

public class MorePagerFragment extends Fragment implements View.OnClickListener {
	private View view;
	private RelativeLayout versonLayout;
	private TextView versonnameTextView;
	private TextView huanView;
	private RelativeLayout jisuanqiLayout;
	private RelativeLayout huancunLayout;
	private RelativeLayout aboutOur;
	private RelativeLayout userRebackLayout;
	private String versionname;
	private String versioncode;
	private String localVersionname;
	private String localVersioncode;
	private String remark;
	private String downloadurl;
	private Intent intent;
	private MyApplication mMyApplication;
	/**
	 * Built with the no-argument constructor, so it delivers on the looper of the thread that
	 * creates the fragment. Only arg1 == 1 does anything; other messages are ignored.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
			case 1:

				compareVerson();

				break;

			default:
				break;
			}
		}

	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so no layout params from the container are applied. initView
		// and ViewListener both need this view to exist first.
		view = inflater.inflate(R.layout.morepagerfragmentlayout, null);
		initView();
		ViewListener();
		getVersonData();
		return view;
	}

	private void getVersonData() {
		VersionInfo currentVersion = GetLocalVersonCode
				.getCurrentVersion(getActivity());
		localVersioncode = currentVersion.getVersioncode();
		localVersionname = currentVersion.getVersionname();
		versonnameTextView.setText("v" + localVersionname);
	}

	private void compareVerson() {
		// Both codes are strings parsed as integers, so a non-numeric value throws
		// NumberFormatException. For example, server 12 against local 11 gives 12 > 11 and the
		// update dialog, while 11 against 11 falls through to the toast saying the app is current.
		if (Integer.parseInt(versioncode) > Integer.parseInt(localVersioncode)) {
			if (!"".equals(downloadurl)) {
				// The download target is the app's temp SD folder joined with the file name taken
				// from the download URL.
				final String installapkfile = FileUtil.getAppTmpSDPath()
						+ "/" + FileUtil.getFileNameFromUrl(downloadurl);
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setTitle("版本更新");
				builder.setMessage(remark);
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Downloadhelper downloadhelper = new Downloadhelper(
								getActivity(), true);
						downloadhelper.downLoadFile("正在下载", downloadurl,
								installapkfile);
					}
				});
				// Cancel has an empty listener because the builder's buttons dismiss the dialog on
				// their own.
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				builder.create().show();
			}

		} else {
			Toast.makeText(getActivity(), "当前版本已是最新版本", Toast.LENGTH_SHORT).show();
		}

	}

	private void ViewListener() {
		versonLayout.setOnClickListener(this);
		jisuanqiLayout.setOnClickListener(this);
		aboutOur.setOnClickListener(this);
		userRebackLayout.setOnClickListener(this);

	}

	private void initView() {
		versonnameTextView = (TextView) view.findViewById(R.id.tv_versionname);
		versonLayout = (RelativeLayout) view.findViewById(R.id.rl_banben);
		jisuanqiLayout = (RelativeLayout) view
				.findViewById(R.id.rl_more_jisuanqi);
		aboutOur = (RelativeLayout) view.findViewById(R.id.rl_aboutour);
		userRebackLayout = (RelativeLayout) view
				.findViewById(R.id.rl_userreback);
		huancunLayout = (RelativeLayout) view.findViewById(R.id.rl_huancun);
		huanView = (TextView) view.findViewById(R.id.tv_huancunhow);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_more_jisuanqi:
			intent = new Intent(getActivity(), JisuanqiActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_banben: {
			// 提交手机版本到服务器 返回版本信息
			String versionUri = Constants.versionUri + "&versioncode="
					+ localVersioncode;
			// With no network no request is made, and the user only sees a toast.
			if (NetworkCheckUtil.isNetworkAvailable(getActivity())) {
				new GetServiceVersonInfAsy(getActivity(),
						new OngetServiceVersonListener() {
							@Override
							public void getResut(VersionInfo result) {
								super.getResut(result);
								// Only a non-null reply with status 200 updates the fields.
								// Anything else is dropped silently, and no dialog or toast
								// appears.
								if (result != null && result.getStatus() == 200) {
									versioncode = result.getVersioncode();
									versionname = result.getVersionname();
									remark = result.getRemark();
									downloadurl = result.getDownloadurl();
									// The comparison is posted through the handler rather than
									// called here, so the dialog and toast are created on the
									// handler's thread.
									Message message = Message.obtain();
									message.arg1 = 1;
									handler.sendMessage(message);
								}
							}
						}).execute(versionUri);
			} else {
				Toast.makeText(getActivity(), "没有网络", Toast.LENGTH_SHORT)
						.show();
			}
		}
			break;
		case R.id.rl_userreback:
			intent = new Intent(getActivity(), UserRebackActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_aboutour:
			intent = new Intent(getActivity(), AboutOurActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}

	}

}
