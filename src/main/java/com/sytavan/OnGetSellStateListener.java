/*
 * Callback base class; getResult is empty, and SellStateAsy calls it with parsed rows.
 */
package com.sytavan;

import java.util.List;

/**
 * 楼盘动态接口
 * 
 **/
public class OnGetSellStateListener {

	public void getResult(List<SellStateInfor> result){
		
	}
}
