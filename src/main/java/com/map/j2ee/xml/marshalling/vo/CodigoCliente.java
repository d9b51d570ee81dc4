package com.map.j2ee.xml.marshalling.vo;

import com.map.j2ee.base.DataTransferObject;

/**
 * Codigo que devuelve el alta de un cliente.
 */
public class CodigoCliente implements DataTransferObject {

	/**
	 * The client code returned by a client creation; null until set.
	 */
	private String codigoCliente;

	public String getCodigoCliente() {
		return codigoCliente;
	}
	public void setCodigoCliente(String codigoCliente) {
		this.codigoCliente = codigoCliente;
	}
}
