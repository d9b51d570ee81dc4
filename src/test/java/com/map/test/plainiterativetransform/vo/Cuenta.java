/*
 * Bean pairing a CCC code object, null until set, with a double balance that defaults to 0.0.
 */
package com.map.test.plainiterativetransform.vo;

/**
 * Cuenta de un cliente.
 */
public class Cuenta {

	private CCC ccc;
	private double saldo;

	public CCC getCcc() {
		return ccc;
	}
	public void setCcc(CCC ccc) {
		this.ccc = ccc;
	}
	public double getSaldo() {
		return saldo;
	}
	public void setSaldo(double saldo) {
		this.saldo = saldo;
	}
}
