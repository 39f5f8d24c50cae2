/*
 * An Activity that only forwards onCreate to its superclass and sets no layout of its own.
 */
package com.sytavan.ExpandView;

import android.app.Activity;
import android.os.Bundle;

public class Popwindow2 extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
