/*
 * Bean holding an address as street, postal code, town and province. codigoPostal is an int, so it
 * reads 0 when unset and drops leading zeros: 08001 becomes 8001.
 */
package com.map.j2ee.xml.marshalling.vo;

/**
 * Direccion de un cliente.
 */
public class Direccion {

	private String via;
	private int codigoPostal;
	private String poblacion;
	private String provincia;

	public String getVia() {
		return via;
	}
	public void setVia(String via) {
		this.via = via;
	}
	public int getCodigoPostal() {
		return codigoPostal;
	}
	public void setCodigoPostal(int codigoPostal) {
		this.codigoPostal = codigoPostal;
	}
	public String getPoblacion() {
		return poblacion;
	}
	public void setPoblacion(String poblacion) {
		this.poblacion = poblacion;
	}
	public String getProvincia() {
		return provincia;
	}
	public void setProvincia(String provincia) {
		this.provincia = provincia;
	}
}
