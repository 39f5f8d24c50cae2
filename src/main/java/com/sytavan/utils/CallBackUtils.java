/*
 * Declares one static callBack method whose body does nothing.
 */
package com.sytavan.utils;

public class CallBackUtils {
	public static void callBack(){
	}
}
