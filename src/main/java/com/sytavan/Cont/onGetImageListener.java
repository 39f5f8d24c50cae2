/*
 * onGetImageResult ignores its Bitmap, so a subclass must override it to act.
 */
package com.sytavan.Cont;

import android.graphics.Bitmap;

public class onGetImageListener {

	public void onGetImageResult(Bitmap result){
		
		
	}
	
}
