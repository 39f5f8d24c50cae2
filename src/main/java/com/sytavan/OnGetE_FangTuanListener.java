/*
 * Callback base class; getData does nothing until a subclass overrides it.
 */
package com.sytavan;

import java.util.List;

/**
 * 
 * e_FangTuan 接口
 **/
public class OnGetE_FangTuanListener {

	public void getData(List<E_FangTuanInfor> result){
		
	}
}
