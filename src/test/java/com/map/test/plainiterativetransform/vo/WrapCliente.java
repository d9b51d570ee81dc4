/*
 * Holds a single Cliente, null until setCliente is called.
 */
package com.map.test.plainiterativetransform.vo;

/**
 * Envoltorio de un cliente.
 */
public class WrapCliente {

	private Cliente cliente;

	public Cliente getCliente() {
		return cliente;
	}
	public void setCliente(Cliente cliente) {
		this.cliente = cliente;
	}
}
