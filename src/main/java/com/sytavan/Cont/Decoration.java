/*
 * Holds a name and its contents text as two plain strings, set and read with no checks or
 * conversion.
 */
package com.sytavan.Cont;

public class Decoration {

	private String name;
	private String contents;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

}
