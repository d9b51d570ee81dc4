/*
 * Bean pairing a numeric tipo, which is 0 until set, with an identifier string.
 */
package com.map.j2ee.xml.marshalling.vo;

/**
 * Documento identificativo de un cliente.
 */
public class Identificador {

	private int tipo;
	private String identificador;

	public int getTipo() {
		return tipo;
	}
	public void setTipo(int tipo) {
		this.tipo = tipo;
	}
	public String getIdentificador() {
		return identificador;
	}
	public void setIdentificador(String identificador) {
		this.identificador = identificador;
	}
}
