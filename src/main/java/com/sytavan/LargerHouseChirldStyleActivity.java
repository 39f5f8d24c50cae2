/*
 * Shows one image taken from the "url" extra of the starting intent. It loads the image through
 * Universal Image Loader with disc and memory caching, and the back handler simply closes the
 * screen.
 */
package com.sytavan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class LargerHouseChirldStyleActivity extends Activity{
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.largerhousechirld_activity_layout);
		// The same placeholder drawable covers an empty or null URL, a failed load and the time
		// while loading, and a corner radius of zero keeps the bitmap's corners square.
		options = new DisplayImageOptions.Builder()
		.cacheOnDisc(true).cacheInMemory(true)
		.showImageForEmptyUri(R.drawable.noimg330x330)  // resource or drawable
		.showImageOnFail(R.drawable.noimg330x330)
		.showStubImage(R.drawable.noimg330x330)
		.displayer(new RoundedBitmapDisplayer(0))
		.build();
		Intent intent = getIntent();
		String url = intent.getStringExtra("url");
		 ImageView iv = (ImageView) findViewById(R.id.iv_larger_iv);
		 ImageLoader.getInstance().displayImage(url, iv, options);
	}
	public void back(View v){
		finish();
	}
}
