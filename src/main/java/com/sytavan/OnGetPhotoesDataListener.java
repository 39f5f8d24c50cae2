/*
 * Callback base class; its photo-list method is empty until overridden.
 */
package com.sytavan;

import java.util.List;

/**
 * 图片的接口
 * 
 **/
public class OnGetPhotoesDataListener {

	public void onGetDataPhotoesJson(List<PhotoesInfor> result){
		
	}
}
