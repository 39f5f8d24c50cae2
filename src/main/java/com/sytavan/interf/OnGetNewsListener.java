/*
 * Callback base class; override getNewResult to receive a NewsInfor list.
 */
package com.sytavan.interf;

import com.sytavan.Cont.NewsInfor;

import java.util.List;

public class OnGetNewsListener {
	public void getNewResult(List<NewsInfor> newsInfor){
		
	}

}
