/*
 * Loads one house's photo groups from the server and shows each photo as a page of a ViewPager.
 * onCreate runs initView before getData because pages are added to potoesPager as soon as images
 * arrive. The listener walks every group and every item. It takes a bitmap from ImageLruCache when
 * one is cached; otherwise it downloads and decodes the image on a new thread, caches it and posts
 * addPage back to the UI thread. Every page goes into the one OneToOnePhotoAdapter, which is
 * created by the first addPage.
 */
package com.sytavan.ExpandView;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalderix.cache.ImageLruCache;
import com.sytavan.AllPhotoesAsy;
import com.sytavan.Cont.Uri.Constants;
import com.sytavan.ItemPhotoesInfor;
import com.sytavan.OnGetPhotoesDataListener;
import com.sytavan.PhotoesInfor;
import com.sytavan.R;
import com.sytavan.utils.HttpUtil;

import java.util.ArrayList;
import java.util.List;

public class PhotoPagerActivity extends Activity{
	private int current=1;
	private ViewPager potoesPager;
	private TextView titleTextView;
	private TextView styleView1;
	private TextView styleView2;
	private TextView styleView3;
	private TextView styleView4;
	/**
	 * Created by the first addPage and reused by every later call, so all pages share this one
	 * adapter.
	 */
	private OneToOnePhotoAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gallryphotoes_activity_layout);
		initView();
		getData();

		
	}
	
	private void getData() {
		Log.i("TAG", "走到这里了吗？？？？？？？");
		// The query carries fixed city and houseid values rather than any taken from the Intent.
		String allPhotoesUri = Constants.getAllPhotoes+"?city="+"hf"+"&houseid="+"31020";
		Log.i("TAG", "allPhotoesUri"+"走到这里了吗？？？？？？？");
		new  AllPhotoesAsy(this, new OnGetPhotoesDataListener() {
			private List<String> listName;
			private List<View> listandView;
			


			@Override
			public void onGetDataPhotoesJson(List<PhotoesInfor> result) {
				super.onGetDataPhotoesJson(result);
				listandView = new ArrayList<View>();
				listName = new ArrayList<String>();

				// Groups are walked in response order; each group's typename is collected, then
				// its items are visited one by one.
				for (int i = 0; i < result.size(); i++) {
					PhotoesInfor photoesInfor = result.get(i);
					String typename = photoesInfor.getTypename();
					listName.add(typename);
					
					Log.i("TAG", "result 相册2="+result);
					List<ItemPhotoesInfor> item = photoesInfor.getItem();
					List<Bitmap> listBitmaps = new ArrayList<Bitmap>();
					
					item.size();
					for (int f = 0; f < item.size(); f++) {
						ItemPhotoesInfor itemPhotoesInfor = item.get(f);
						itemPhotoesInfor.getTitle();
						final String url = itemPhotoesInfor.getUrl();
						
						// An item without a URL gets no page.
						if(url != null){
							
							Log.i("TAG", "picUrl----------->"+url);
							//先从缓存里面加载图片
							final Bitmap bitmap = ImageLruCache.getInstance().getLruCache(url);
							// A cache hit gets its page at once.
							if(bitmap != null){
								listBitmaps.add(bitmap);
								addPage(bitmap);
							}else {
								// On a cache miss each image downloads on its own thread, so these
								// pages are added in the order the downloads finish, not in item
								// order.
								new Thread(){
									public void run() {
										byte[] picture = HttpUtil.loadDataFromNet(url, "get");
										Log.i("TAG", "picture=------相册"+picture);
										
										// A failed download records null and adds no page.
										if(picture == null){
											listBitmaps.add(null);
										}else {
											final Bitmap bitmap = BitmapFactory.decodeByteArray(picture, 0, picture.length);
											Log.i("TAG", "bitmap 相册==="+ bitmap);
											//当图片不为空就把图片加入到缓存中
											ImageLruCache.getInstance().putLruCache(url, bitmap);
											// addPage builds an ImageView and touches the pager,
											// so it is posted to the UI thread instead of running
											// on the download thread.
											runOnUiThread(new Runnable() { public void run() {
												addPage(bitmap);
											}});
										}
								
									};
									
									
								}.start();
								
							
							}
						
						}
					
					}
					
				}

			}
			
			
			}).execute(allPhotoesUri);
		
		
	}

	private void initView() {
		potoesPager = (ViewPager) findViewById(R.id.vp_photoes);
		titleTextView = (TextView) findViewById(R.id.tv_title);
		styleView1 = (TextView) findViewById(R.id.tv_style1);
		styleView2 = (TextView) findViewById(R.id.tv_style2);
		styleView3 = (TextView) findViewById(R.id.tv_style3);
		styleView4 = (TextView) findViewById(R.id.tv_style4);
	
	}

	/** The bitmap gets the next page of the pager. */
	private void addPage(Bitmap bitmap) {
		ImageView iv = new ImageView(this);
		iv.setImageBitmap(bitmap);
		// The adapter is created only once; each call hands it the new ImageView, notifies it and
		// sets it on the pager again.
		if(adapter == null){
			adapter = new OneToOnePhotoAdapter();
		}
		adapter.setData(iv);
		adapter.notifyDataSetChanged();
		potoesPager.setAdapter(adapter);
	}

	/**
	 * Closes the screen with the pre_out and pre_in transition; the View parameter lets it serve
	 * as a click handler.
	 */
	public void back(View v) {
		finish();
		overridePendingTransition(R.anim.pre_out_anim,R.anim.pre_in_anim);
	}
}
