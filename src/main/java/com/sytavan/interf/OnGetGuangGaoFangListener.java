/*
 * Callback base class; override onGetGuangGaoResult to receive GuangGaoInf lists.
 */
package com.sytavan.interf;

import com.sytavan.Cont.GuangGaoInf;

import java.util.List;

public class OnGetGuangGaoFangListener {
	//得到广告房的
	public void onGetGuangGaoResult(List<GuangGaoInf> listUri) {
		
	}
}
