/*
 * Callback base class; override onGetkftResult to receive LookFangInfor lists.
 */
package com.sytavan.interf;

import com.sytavan.Cont.LookFangInfor;

import java.util.List;

public class OnGetKftFangListener {
	public void onGetkftResult(List<LookFangInfor> result) {
		
	}
}
