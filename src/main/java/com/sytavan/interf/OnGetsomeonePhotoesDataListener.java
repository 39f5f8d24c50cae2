/*
 * Callback base class whose empty method subclasses override for SomeOneStylePhotoInf lists.
 */
package com.sytavan.interf;

import com.sytavan.Cont.SomeOneStylePhotoInf;

import java.util.List;

public class OnGetsomeonePhotoesDataListener {
	//得到某一个风格下的图片信息
	public void onGetSomeStyleDataPhotoesJson(List<SomeOneStylePhotoInf> list) {
		
	}
}
