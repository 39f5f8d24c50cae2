/*
 * Callback base class whose empty method subclasses override for HouseChirldInfor lists.
 */
package com.sytavan.interf;

import com.sytavan.Cont.HouseChirldInfor;

import java.util.List;

public class OnGetFuxinchildDataListener {
	//获取复兴路页面的房源信息
	public void onGetFuxingchirldDataThinJson(List<HouseChirldInfor> list) {
		
	}
}
