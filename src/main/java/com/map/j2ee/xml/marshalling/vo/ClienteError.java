/*
 * Holds an error code and its description as a mutable bean whose two String fields start null
 * until their setters are called.
 */
package com.map.j2ee.xml.marshalling.vo;

/**
 * Error que se devuelve al cliente.
 */
public class ClienteError {

	private String codigo;
	private String descripcion;

	public String getCodigo() {
		return codigo;
	}
	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}
	public String getDescripcion() {
		return descripcion;
	}
	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}
}
