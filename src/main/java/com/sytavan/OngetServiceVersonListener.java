/*
 * Callback base class whose empty method receives a server version object.
 */
package com.sytavan;

import com.sytavan.Cont.VersionInfo;

/**
 *  获取服务器版本号
 **/
public class OngetServiceVersonListener {

	public void getResut(VersionInfo version){
		
	}
}
