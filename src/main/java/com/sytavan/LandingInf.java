/*
 * Holds a token and a uid as two strings, returned exactly as they were set.
 */
package com.sytavan;

public class LandingInf {

	private String token;
	private String uid;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}
