/*
 * Holds a client's given name, first and second surname and NIF as plain strings, each with a
 * get/set pair and no checks, so values are kept exactly as set, null included.
 */
package com.map.j2ee.xml.marshalling.vo;

import com.map.j2ee.base.DataTransferObject;

/**
 * Cliente plano que llega al servicio de alta.
 */
public class Cliente2 implements DataTransferObject {

	private String nombre;
	private String apellido1;
	private String apellido2;
	private String nif;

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
	public String getNif() {
		return nif;
	}
	public void setNif(String nif) {
		this.nif = nif;
	}
}
