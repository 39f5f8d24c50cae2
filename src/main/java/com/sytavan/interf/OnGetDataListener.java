/*
 * Callback base class; override onGetDataThinJson to receive WantLoveInfor lists.
 */
package com.sytavan.interf;

import com.sytavan.Cont.WantLoveInfor;

import java.util.List;

public class OnGetDataListener {
	//得到每页中的房源信息
	public void onGetDataThinJson(List<WantLoveInfor> list) {
	}
}
