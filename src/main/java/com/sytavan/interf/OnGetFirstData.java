/*
 * Callback base class; override onGetResult to receive a BitmapUri list.
 */
package com.sytavan.interf;

import com.sytavan.Cont.BitmapUri;

import java.util.List;

public class OnGetFirstData {
	public void onGetResult(List<BitmapUri> listUri) {
		
	}
}
