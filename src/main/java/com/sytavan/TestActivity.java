/*
 * Loads a banner list and shows each banner image as a page in a ViewPager. setdata starts
 * ViewBitmapAsyTask. For each banner URI its callback starts a thread that downloads the bitmap.
 * Back on the UI thread each bitmap is stored in bitmapList, wrapped in an ImageView added to
 * listandView, and the adapter is notified. Because the lists are created after setdata is called,
 * no result may arrive before onCreate returns.
 */
package com.sytavan;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.sytavan.Cont.BitmapUri;
import com.sytavan.Cont.Uri.Constants;
import com.sytavan.adapter.ViewBitmapAsyTask;
import com.sytavan.interf.OnGetFirstData;
import com.sytavan.utils.HttpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 子线程加载数据
 * 
 */
public class TestActivity extends Activity {

	private ViewPager vp;
	private PhotoesAdapter adapter;
	private List<Bitmap> bitmapList;
	private List<View> listandView;
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 4:
				Bitmap item = (Bitmap) msg.obj;
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phototest_activity_layout);
		vp = (ViewPager) findViewById(R.id.test_iv);
		// The request starts here, but bitmapList, listandView and the adapter are created below.
		// The download callbacks need all three.
		setdata();
		getbitmap();
		bitmapList=new ArrayList<Bitmap>();
		listandView=new ArrayList<View>();
		// bitmapList was just created empty, so this loop adds no pages; pages come only from the
		// download threads.
		for (int j = 0; j < bitmapList.size() ; j++) {
			ImageView iv=new ImageView(this);
			iv.setImageBitmap(bitmapList.get(j));
			listandView.add(iv);
		}
		// The adapter begins with the empty listandView list and grows as downloads append to that
		// same list.
		if(adapter==null){
			adapter=new PhotoesAdapter();
			adapter.setDatas(listandView);
			vp.setAdapter(adapter);
		}else{
			adapter.setDatas(listandView);
			vp.setAdapter(adapter);
		}
	}

	private void getbitmap() {
		

	}

	private void setdata() {
		// Builds bannerUri + "?city=hf", with the city value fixed in code.
		String newUri = Constants.bannerUri + "?" + "city" + "=hf";
		new ViewBitmapAsyTask(TestActivity.this, new OnGetFirstData() {
			@Override
			public void onGetResult(List<BitmapUri> result) {
				super.onGetResult(result);
				// result must not be null here, because result.size() dereferences it.
				int size = result.size();
				for (int i = 0; i < size; i++) {
					BitmapUri bitmapUri = result.get(i);
					String uri=bitmapUri.getBitmapUri();
					// One thread per banner URI. Each thread appends to bitmapList when its download
					// finishes, so the order of completion decides a bitmap's position.
					Thread thread=new Thread(){
						@Override
						public void run() {
							// The download runs on the worker thread. The views, the lists and the
							// adapter are touched only inside runOnUiThread, because Android views
							// must be changed on the UI thread.
							final Bitmap bitmap = HttpUtil.getBitmap(uri, "get");
							runOnUiThread(new Runnable() {
								public void run() {
									bitmapList.add(bitmap);
									ImageView iv = new ImageView(TestActivity.this);
									iv.setImageBitmap(bitmap);
									listandView.add(iv);
									// Notifying the adapter makes the ViewPager pick up the page
									// that was just appended.
									adapter.notifyDataSetChanged();
								}
							});
						}
					};
					thread.start();
				}
			}
		}).execute(newUri);

	}
}
