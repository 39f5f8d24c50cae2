/*
 * Callback base class; override its method to receive AllHouseStyleInfor lists.
 */
package com.sytavan.interf;

import com.sytavan.AllHouseStyleInfor;

import java.util.List;

public class OnGetFuxinDataListener {
	//获取复兴路页面的房源信息
	public void onGetFuxingDataThinJson(List<AllHouseStyleInfor> list) {
		
	}

}
