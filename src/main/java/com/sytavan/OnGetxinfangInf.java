/*
 * Callback base class whose empty getResult receives one parsed house detail.
 */
package com.sytavan;

/**
 * 楼盘的详情
 * 
 **/
public class OnGetxinfangInf {

	public void getResult(XinFangInfor result){
		
	}
}
