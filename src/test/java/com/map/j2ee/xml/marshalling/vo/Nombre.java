/*
 * Bean holding a first name and two surnames as separate strings, each null until set. The
 * accessors do no checking or trimming.
 */
package com.map.j2ee.xml.marshalling.vo;

/**
 * Nombre y apellidos de un cliente.
 */
public class Nombre {

	private String nombre;
	private String primerApellido;
	private String segundoApellido;

	public String getNombre() {
		return nombre;
	}
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
	public String getPrimerApellido() {
		return primerApellido;
	}
	public void setPrimerApellido(String primerApellido) {
		this.primerApellido = primerApellido;
	}
	public String getSegundoApellido() {
		return segundoApellido;
	}
	public void setSegundoApellido(String segundoApellido) {
		this.segundoApellido = segundoApellido;
	}
}
