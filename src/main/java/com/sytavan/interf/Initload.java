/*
 * Implemented by classes that reload their content when initload is called.
 */
package com.sytavan.interf;

public interface Initload {
	//刷新
	public void initload();
}
