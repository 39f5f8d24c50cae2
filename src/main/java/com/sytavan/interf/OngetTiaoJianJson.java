/*
 * Callback base class; override getData to receive one TiaoJianInfor.
 */
package com.sytavan.interf;

import com.sytavan.Cont.TiaoJianInfor;

public class OngetTiaoJianJson {
	public void  getData(TiaoJianInfor inf){
		
	}
}
