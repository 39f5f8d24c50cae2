/*
 * Holds eight independent string slots, type1 to type8, each written by its own setter. No logic
 * ties the slots together, so setting one never clears or shifts another.
 */
package com.sytavan.Cont;

public class Bedroomtype {

	private String type1;
	private String type2;
	private String type3;
	private String type4;
	private String type5;
	private String type6;
	private String type7;
	private String type8;

	public void setType1(String type1) {
		this.type1 = type1;
	}

	public void setType2(String type2) {
		this.type2 = type2;
	}

	public void setType3(String type3) {
		this.type3 = type3;
	}

	public void setType4(String type4) {
		this.type4 = type4;
	}

	public void setType5(String type5) {
		this.type5 = type5;
	}

	public void setType6(String type6) {
		this.type6 = type6;
	}

	public void setType7(String type7) {
		this.type7 = type7;
	}

	public void setType8(String type8) {
		this.type8 = type8;
	}

}
