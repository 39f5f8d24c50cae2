/*
 * Shows one image and opens PhotoesShowActivity when tapped, passing the house id, city, url and
 * two string lists. Those values come in through the constructor. onSaveInstanceState writes them
 * out and onCreate reads them back, so they survive recreation through the empty constructor. The
 * image shown is taken from the fragment arguments under "url", so the caller must set arguments
 * before the view is created. Loading goes through the shared ImageLoader with options built in
 * onCreate. The Handler is a separate path that shows a bitmap delivered in a message.
 */
package com.sytavan.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.sytavan.Photoes.PhotoesShowActivity;
import com.sytavan.R;

import java.util.ArrayList;

public class xinfangPhotoImagerViewFragment extends Fragment {
	private DisplayImageOptions options;
	private ImageView iv;
	private ArrayList<String> mlistTypeName;
	private ArrayList<String> mlistId;
	private String murl;
	private String mcity;
	private String mhouseid;

	/**
	 * The system re-creates the fragment through this constructor, and then the fields below come
	 * back from the saved state.
	 */
	public xinfangPhotoImagerViewFragment() {
	}
	public xinfangPhotoImagerViewFragment(Context context, String houseid,
			String city, String url, ArrayList<String> listTypeName,
			ArrayList<String> listId) {
		this.mhouseid = houseid;
		this.mcity = city;
		this.murl = url;
		this.mlistId = listId;
		this.mlistTypeName = listTypeName;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The keys read here must match the ones written in onSaveInstanceState, or the values
		// come back null.
		if (savedInstanceState != null) {
			mhouseid = savedInstanceState.getString("houseid");
			mcity = savedInstanceState.getString("city");
			murl = savedInstanceState.getString("url");
			mlistTypeName = savedInstanceState.getStringArrayList("type");
			mlistId = savedInstanceState.getStringArrayList("typeid");
		}

		// The same placeholder covers an empty URI, a failed load and the wait while loading, and
		// both memory and disk caching are on. A corner radius of 0 keeps the corners square.
		options = new DisplayImageOptions.Builder().cacheOnDisc(true)
				.cacheInMemory(true).showImageForEmptyUri(R.drawable.noimg720x290)
				.showImageOnFail(R.drawable.noimg720x290)
				.showStubImage(R.drawable.noimg720x290)
				.displayer(new RoundedBitmapDisplayer(0)).build();
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("houseid", mhouseid);
		outState.putString("city", mcity);
		outState.putString("url", murl);
		outState.putStringArrayList("type", mlistTypeName);
		outState.putStringArrayList("typeid", mlistId);
	}
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			Bitmap bitmap = (Bitmap) msg.obj;
			// A null bitmap gets a different placeholder drawable from the one in the loader
			// options.
			if(bitmap == null){
				iv.setImageResource(R.drawable.noimg720x300);
				ivImageView();
			}else{
				
				ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
				// Fixed pixel size, and FIT_XY stretches the bitmap to fill it whatever its aspect
				// ratio.
				layoutParams.height= 580;
				layoutParams.width=1440;
				iv.setLayoutParams(layoutParams);
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				iv.setImageBitmap(bitmap);
				ivImageView();
			}
		};
	};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's layout_ attributes from XML are not applied
		// against the container.
		View v = inflater.inflate(R.layout.xinfangphotoimageview_fragment, null);
		 // getArguments() must not be null here, or this throws a NullPointerException before any
		 // view is returned.
		 String url = getArguments().getString("url");
		 iv = (ImageView) v.findViewById(R.id.iv_vp);
		 Log.i("mengmengmengmeng", "Fragment");
		ImageLoader.getInstance().displayImage(url, iv, options);
		Log.e("8.11", "iv="+iv);
		ivImageView();
		// The whole root view takes the tap, not just the image.
		v.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),PhotoesShowActivity.class);
				intent.putExtra("houseid", mhouseid);
				intent.putExtra("city", mcity);
				intent.putExtra("url", murl);
				intent.putStringArrayListExtra("type",  mlistTypeName);
				intent.putStringArrayListExtra("typeid",  mlistId);
				startActivity(intent);
			}
		});
		return v;
	}

	/**
	 * Returns the current ImageView, which is null until onCreateView has run.
	 */
	public ImageView ivImageView() {
		return iv;
	}

}
