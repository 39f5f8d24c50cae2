/*
 * Decodes a Base64 string into a Bitmap shrunk by a sample size of 8. If any step throws, it
 * prints the error and returns null.
 */
package com.sytavan.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;

public class BitmapFactoryout {
	public static Bitmap decodeImg(String pimgdata){
		byte[] qnimg = null;
		Bitmap qbitmap =null;
		InputStream qis = null;
		SoftReference<Bitmap> qbitmapref = null;
		try{
			qnimg = Base64.decode(pimgdata, Base64.DEFAULT);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 8; // width，hight缩小为原来的八分之一
			qis = new ByteArrayInputStream(qnimg);
			// The bitmap is kept only through a soft reference and read back at once, so the
			// result is a strong reference or null.
			qbitmapref = new SoftReference<Bitmap>(BitmapFactory.decodeStream(qis, null, options));
			qbitmap = qbitmapref.get();
		}catch (Exception ex){
			ex.printStackTrace();
		}finally{
			// This runs on every path, including after a caught exception; qis is still null if
			// Base64 decoding failed.
			if (qis != null){
				try {
					qis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return qbitmap;
		
	}
}
