/*
 * Callback base class; override onGetLookResult to receive one LookFangInfor.
 */
package com.sytavan.interf;

import com.sytavan.Cont.LookFangInfor;

public class OnGetLookFangListener {
	public void onGetLookResult(LookFangInfor inf) {
		
	}
}
