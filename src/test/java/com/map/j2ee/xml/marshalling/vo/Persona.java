/*
 * Flat bean in which both the address and the name are single strings, each null until set.
 */
package com.map.j2ee.xml.marshalling.vo;

/**
 * Persona del mapping MapPersona.
 */
public class Persona {

	private String direccion;
	private String nombre;

	public String getDireccion() {
		return direccion;
	}
	public void setDireccion(String direccion) {
		this.direccion = direccion;
	}
	public String getNombre() {
		return nombre;
	}
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
}
