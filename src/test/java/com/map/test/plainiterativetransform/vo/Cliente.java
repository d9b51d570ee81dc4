/*
 * Bean for a client: tax id, name, two surnames and a list of accounts. Every property is null
 * until set.
 */
package com.map.test.plainiterativetransform.vo;

import java.util.List;

/**
 * Cliente con su lista de cuentas (lado iterativo).
 */
public class Cliente {

	private String nif;
	private String nombre;
	private String apellido1;
	private String apellido2;
	/**
	 * A raw List, so nothing checks its element type. The setter stores the given reference, so
	 * later changes to that list show through getCuentas.
	 */
	private List cuentas;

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
	public List getCuentas() {
		return cuentas;
	}
	public void setCuentas(List cuentas) {
		this.cuentas = cuentas;
	}
}
