/*
 * Callback base class; override onGetKeywordJson to receive KeyWordInf lists.
 */
package com.sytavan.interf;

import com.sytavan.fragment.KeyWordInf;

import java.util.List;

public class OnGetKeyWord {
	public void onGetKeywordJson(List<KeyWordInf> list){
		
	}
}
