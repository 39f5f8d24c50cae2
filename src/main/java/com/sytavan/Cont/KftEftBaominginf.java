/*
 * Holds one int status, which stays 0 until setStatus assigns it.
 */
package com.sytavan.Cont;

public class KftEftBaominginf {

	private int status;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
