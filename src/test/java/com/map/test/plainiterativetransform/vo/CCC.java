package com.map.test.plainiterativetransform.vo;

/**
 * Codigo cuenta cliente de una cuenta.
 */
public class CCC {

	private String ccc;

	/**
	 * This constructor leaves ccc null until setCcc is called.
	 */
	public CCC() {
	}

	public CCC(String ccc) {
		this.ccc = ccc;
	}

	public String getCcc() {
		return ccc;
	}
	public void setCcc(String ccc) {
		this.ccc = ccc;
	}
}
