/*
 * Bean that builds a client from a Direccion, a Nombre, an Identificador and a birth date kept as
 * a plain String. Every property is null until its setter is called.
 */
package com.map.j2ee.xml.marshalling.vo;

/**
 * Cliente del mapping com.liberty.clientes.mappings.MapCliente.
 */
public class Cliente {

	private Direccion direccion;
	private Nombre nombre;
	private Identificador identificador;
	/**
	 * A String, so no date parsing or formatting happens in this class.
	 */
	private String fechaNacimiento;

	public Direccion getDireccion() {
		return direccion;
	}
	public void setDireccion(Direccion direccion) {
		this.direccion = direccion;
	}
	public Nombre getNombre() {
		return nombre;
	}
	public void setNombre(Nombre nombre) {
		this.nombre = nombre;
	}
	public Identificador getIdentificador() {
		return identificador;
	}
	public void setIdentificador(Identificador identificador) {
		this.identificador = identificador;
	}
	public String getFechaNacimiento() {
		return fechaNacimiento;
	}
	public void setFechaNacimiento(String fechaNacimiento) {
		this.fechaNacimiento = fechaNacimiento;
	}
}
