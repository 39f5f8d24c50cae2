/*
 * Splash screen: it shows its layout, then a background thread waits 2000 ms, starts MainActivity
 * and finishes itself, so Back cannot return here.
 */
package com.sytavan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

public class WelcomeFirstInto extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcomefistinto_activity_layout);
		
		sleep();
	}
	private void sleep() {
		new Thread() {
			public void run() {
				SystemClock.sleep(2000);
				Intent intent = new Intent(WelcomeFirstInto.this,
						MainActivity.class);
				startActivity(intent);
				finish();
			};
		}.start();
	}
}
