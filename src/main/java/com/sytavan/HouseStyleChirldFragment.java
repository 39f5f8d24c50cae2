/*
 * Renders one floor plan as a pager page. onCreateView inflates the page, builds the image
 * options, reads the HouseChirldInfor passed under the "new" argument, fills the text views and
 * hands the picture URL to the shared ImageLoader. Tapping the picture opens
 * LargerHouseChirldStyleActivity with that same URL, so setData has to store picUrl before any
 * click arrives. The steps run in order: the views are looked up, then filled, then the listener
 * is attached.
 */
package com.sytavan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.sytavan.Cont.HouseChirldInfor;

public class HouseStyleChirldFragment extends Fragment implements
		View.OnClickListener {
	private ImageView logiv;
	private TextView tuName;
	private TextView juShiName;
	private TextView mianJi;
	private TextView dongHow;
	private TextView title;

	private View view;
	private String picUrl;
	private HouseChirldInfor houseChirldInfor;
	private DisplayImageOptions options;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.housestylechirld_fragment_adapter,
				null);
		// Disk and memory caching let a revisited page reuse its picture. One placeholder covers a
		// missing URL, a failed load and loading in progress, and a zero corner radius keeps the
		// corners square.
		options = new DisplayImageOptions.Builder().cacheOnDisc(true)
				.cacheInMemory(true)
				.showImageForEmptyUri(R.drawable.noimg330x330)
				.showImageOnFail(R.drawable.noimg330x330)
				.showStubImage(R.drawable.noimg330x330).displayer(// 设置是否圆角
						new RoundedBitmapDisplayer(0)).build();

		// The creating activity must put the plan under "new" before the fragment is shown, or the
		// fields below cannot be read.
		houseChirldInfor = (HouseChirldInfor) getArguments().getSerializable(
				"new");
		initView();
		setData();
		ViewListener();
		return view;
	}

	private void setData() {
		tuName.setText(houseChirldInfor.getName());
		// Joins the room, hall and toilet counts, each followed by its unit character; for
		// example, 3, 2 and 1 give 3室2厅1卫.
		juShiName.setText(houseChirldInfor.getRoom() + "室"
				+ houseChirldInfor.getHall() + "厅"
				+ houseChirldInfor.getToilet() + "卫");
		mianJi.setText(houseChirldInfor.getArea() + "平方米");
		// The literal string "null" is replaced by a placeholder label. Any other value, including
		// a Java null, goes to setText unchanged.
		if ("null".equals(houseChirldInfor.getBuilding())) {
			dongHow.setText("暂无");
		} else {
			dongHow.setText(houseChirldInfor.getBuilding());
		}
		title.setText(houseChirldInfor.getIntro());
		picUrl = houseChirldInfor.getUrl();
		ImageLoader.getInstance().displayImage(picUrl, logiv, options);
	}

	/**
	 * Shows a bitmap posted in msg.obj on the plan image, or the placeholder when it is null.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			Bitmap bitmap = (Bitmap) msg.obj;
			if (bitmap == null) {
				logiv.setImageResource(R.drawable.noimg330x330);
			} else			logiv.setImageBitmap(bitmap);
		};
	};

	private void ViewListener() {
		logiv.setOnClickListener(this);
	}

	private void initView() {
		logiv = (ImageView) view.findViewById(R.id.iv_chirld_iv);
		tuName = (TextView) view.findViewById(R.id.tv_fangphotostyletu);
		juShiName = (TextView) view.findViewById(R.id.tv_fangphotostyle);
		mianJi = (TextView) view.findViewById(R.id.tv_fangphotostylemianji);
		dongHow = (TextView) view.findViewById(R.id.tv_fangphotostyledongshu);
		title = (TextView) view.findViewById(R.id.tv_title);

	}

	@Override
	public void onClick(View v) {
		// Only the picture is given this listener, so only its id is handled.
		switch (v.getId()) {
		case R.id.iv_chirld_iv:
			Intent i = new Intent(getActivity(), LargerHouseChirldStyleActivity.class);
			i.putExtra("url", picUrl);
			startActivity(i);
			break;

		default:
			break;
		}
	}

}
