/*
 * Shows one image whose address comes from the "url" argument, loaded through Universal Image
 * Loader with caching in memory and on disk. The same placeholder drawable is shown while loading,
 * for an empty address and after a failed load.
 */
package com.sytavan.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.sytavan.R;

public class PhotoImagerViewFragment extends Fragment {

	private ImageView iv;
	private DisplayImageOptions options;
	/**
	 * For each message, shows its bitmap in iv, or the placeholder when obj is null. It relies on
	 * onCreateView having set iv first.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bitmap bitmap = (Bitmap) msg.obj;
			if (bitmap == null) {

				iv.setImageResource(R.drawable.noimg720x300);
			} else {
				iv.setImageBitmap(bitmap);
			}

		}

	};

	/**
	 * Builds the display options once per fragment instance. RoundedBitmapDisplayer with radius 0
	 * leaves the corners square.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 加载从前 用来显示正在加载的时候的图片
		options = new DisplayImageOptions.Builder().cacheOnDisc(true)
				.cacheInMemory(true)
				.showImageForEmptyUri(R.drawable.noimg720x300)
				.showImageOnFail(R.drawable.noimg720x300)
				.showStubImage(R.drawable.noimg720x300)// 设置正在加载时的图片
				.displayer(new RoundedBitmapDisplayer(0)).build();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.photoimageview_fragment, null);
		String url = getArguments().getString("url");
		iv = (ImageView) view.findViewById(R.id.iv_vp);

		ImageLoader.getInstance().displayImage(url, iv, options);
		return view;
	}

}
