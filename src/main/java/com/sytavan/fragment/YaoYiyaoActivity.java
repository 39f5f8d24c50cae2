/*
 * Shows a randomly chosen house for a city each time the device is shaken. Each shake hides the
 * previous card and requests the city's list through E_FangTuanAsy. One entry is picked at random,
 * its text fills the views, and a plain thread fetches its cover. The handler then reveals the
 * card with that image or a placeholder. The chosen house id and cover URL stay in fields so a tap
 * on the card can open XinFangPager with them.
 */
package com.sytavan.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytavan.Cont.Uri.Constants;
import com.sytavan.E_FangTuanAsy;
import com.sytavan.E_FangTuanInfor;
import com.sytavan.OnGetE_FangTuanListener;
import com.sytavan.R;
import com.sytavan.XinFangPager;
import com.sytavan.utils.HttpUtil;

import java.util.List;

public class YaoYiyaoActivity extends Activity {
	private String city;
	private TextView tv,housenameView,priceView,areaView,discountView;
	private String area,discount,housename,price;
	private ImageView iv,iv2;
	ShakeListener mShakeListener = null;
	private String houseid;
	private LinearLayout llShowLayout;
	private String thumb;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.yaoyiyao_activity_layout);
		// Used both in the request URL and as an extra for the detail page.
		city = getIntent().getStringExtra("city");
		tv = (TextView) findViewById(R.id.textView1);
		iv = (ImageView) findViewById(R.id.imageView1);
		iv2 = (ImageView) findViewById(R.id.imageView2);
		housenameView=(TextView) findViewById(R.id.tv_housename);
		priceView=(TextView) findViewById(R.id.tv_price);
		areaView=(TextView)findViewById(R.id.tv_how);
		discountView=(TextView)findViewById(R.id.tv_discount);
		llShowLayout = (LinearLayout) findViewById(R.id.ll_show);
		// 注册摇一摇监听
		mShakeListener = new ShakeListener(this);
		// Shaking is the only trigger for loading data in this activity.
		mShakeListener.setOnShakeListener(new shakeLitener());
	}

	private void anima() {
	}

	/**
	 * Created on the main thread, so handleMessage runs on the UI thread. The card is shown
	 * whether or not the cover loaded.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			Bitmap bitmap = (Bitmap) msg.obj;
			if (bitmap == null) {
				llShowLayout.setVisibility(View.VISIBLE);
				iv2.setImageResource(R.drawable.noimg240x160);
			} else {
				llShowLayout.setVisibility(View.VISIBLE);
				iv2.setImageBitmap(bitmap);
				anima();
			}
		};
	};

	private class shakeLitener implements ShakeListener.OnShakeListener, View.OnClickListener {
		@Override
		public void onShake() {
			// The card stays hidden until the handler receives the new cover result, so the old
			// house is never shown beside new text.
			if (llShowLayout.isShown()) {
				llShowLayout.setVisibility(View.GONE);
			}
			getData();
			tv.setVisibility(View.GONE);
			// The card only becomes clickable after the first shake, by which time houseid is
			// being filled in.
			llShowLayout.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(YaoYiyaoActivity.this, XinFangPager.class);
			intent.putExtra("houseid", houseid);
			intent.putExtra("city", city);
			intent.putExtra("coverurl",thumb);
			startActivity(intent);
		}
	}

	private void getData() {
		// For a city value "abc" the request becomes Constants.e_fangTuanUri followed by
		// "?city=abc".
		String url = Constants.e_fangTuanUri +"?" + "city="+ city;
		new E_FangTuanAsy(this, new OnGetE_FangTuanListener() {
			private List<E_FangTuanInfor> mList;

			@Override
			public void getData(List<E_FangTuanInfor> list) {
				super.getData(list);
				// On a null or empty list nothing else happens, so after the shake the card stays
				// hidden and the hint text stays gone.
				if (list != null && !list.isEmpty()) {
					int count = list.size();
					// Math.random() is in [0,1), so num falls in 0..count-1; with count 5 and a
					// random value of 0.83, 4.15 truncates to index 4.
					int num = (int) (Math.random() * count);
					E_FangTuanInfor infor = list.get(num);
					houseid = infor.getHouseid();
					thumb = infor.getCoverurl();
					discount = infor.getDiscount();
					housename = infor.getHousename();
					area = infor.getArea();
					price = infor.getPrice();
					housenameView.setText(housename);
					priceView.setText(price+"元/平");
					discountView.setText(discount);
					areaView.setText(area);
					final String coverurl = infor.getCoverurl();
					// The bitmap is fetched off the main thread and passed back through the
					// handler, because views may only be changed on the UI thread.
					new Thread() {
						public void run() {
							Bitmap bitmap = HttpUtil.getBitmap(coverurl, "get");
							Message obtain = Message.obtain();
							obtain.obj = bitmap;
							handler.sendMessage(obtain);
						};
					}.start();
				}
			}
		}).execute(url);
	}
	public void back(View view){
		finish();
		// Applied right after finish so the closing uses these animations.
		overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
		}
}
