/*
 * Bean for a client whose accounts are spread over five numbered slots instead of a list: slot N
 * has an account code cccN and a balance saldoN with the same two-digit suffix, 01 to 05. There is
 * room for five accounts at most; a sixth has nowhere to go. Besides the slots, it keeps tax id,
 * name and two surnames as strings.
 */
package com.map.test.plainiterativetransform.vo;

/**
 * Cliente con sus cuentas en propiedades planas numeradas 01..05.
 */
public class ClientePlain {

	private String nif;
	private String nombre;
	private String apellido1;
	private String apellido2;
	/**
	 * Slot codes are null when unused. An empty slot can only be recognised by its code, since its
	 * balance still reads 0.0.
	 */
	private String ccc01;
	private String ccc02;
	private String ccc03;
	private String ccc04;
	private String ccc05;
	/**
	 * Primitive doubles default to 0.0, so an unused slot and an account with a zero balance look
	 * the same from the balance alone.
	 */
	private double saldo01;
	private double saldo02;
	private double saldo03;
	private double saldo04;
	private double saldo05;

	public String getNif() {
		return nif;
	}
	public void setNif(String nif) {
		this.nif = nif;
	}
	public String getNombre() {
		return nombre;
	}
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
	public String getApellido1() {
		return apellido1;
	}
	public void setApellido1(String apellido1) {
		this.apellido1 = apellido1;
	}
	public String getApellido2() {
		return apellido2;
	}
	public void setApellido2(String apellido2) {
		this.apellido2 = apellido2;
	}
	public String getCcc01() {
		return ccc01;
	}
	public void setCcc01(String ccc01) {
		this.ccc01 = ccc01;
	}
	public String getCcc02() {
		return ccc02;
	}
	public void setCcc02(String ccc02) {
		this.ccc02 = ccc02;
	}
	public String getCcc03() {
		return ccc03;
	}
	public void setCcc03(String ccc03) {
		this.ccc03 = ccc03;
	}
	public String getCcc04() {
		return ccc04;
	}
	public void setCcc04(String ccc04) {
		this.ccc04 = ccc04;
	}
	public String getCcc05() {
		return ccc05;
	}
	public void setCcc05(String ccc05) {
		this.ccc05 = ccc05;
	}
	public double getSaldo01() {
		return saldo01;
	}
	public void setSaldo01(double saldo01) {
		this.saldo01 = saldo01;
	}
	public double getSaldo02() {
		return saldo02;
	}
	public void setSaldo02(double saldo02) {
		this.saldo02 = saldo02;
	}
	public double getSaldo03() {
		return saldo03;
	}
	public void setSaldo03(double saldo03) {
		this.saldo03 = saldo03;
	}
	public double getSaldo04() {
		return saldo04;
	}
	public void setSaldo04(double saldo04) {
		this.saldo04 = saldo04;
	}
	public double getSaldo05() {
		return saldo05;
	}
	public void setSaldo05(double saldo05) {
		this.saldo05 = saldo05;
	}
}
