/*
 * getshousuo accepts a list of ShousuoInf and does nothing with it.
 */
package com.zalderix.Asy;

import com.sytavan.Cont.ShousuoInf;

import java.util.List;

public class OnGetShousuo {

	public void getshousuo(List<ShousuoInf> result) {
	}

}
