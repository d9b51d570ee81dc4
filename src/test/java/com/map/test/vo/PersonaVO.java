/*
 * Holds one person's data as a mutable JavaBean whose fields are each read and written only
 * through a matching get/set pair, with no checks or conversions, so any value, null included, is
 * stored as given. Its fields mix String, numeric wrappers, BigInteger, BigDecimal, Date and the
 * nested Fecha type, which splits a date into year, month and day strings.
 */
package com.map.test.vo;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

/**
 * Persona de prueba de las transformaciones (origen o destino de las reglas).
 */
public class PersonaVO {

	private String nombre;
	private String apellido1;
	private String apellido2;
	private String identificador;
	private String tipoVia;
	private String via;
	private String numeroVia;
	private String datosComplementarios;
	private String provincia;
	/**
	 * Kept as a String, unlike fechaNacimiento, so whatever text is set is stored unparsed and
	 * unvalidated.
	 */
	private String fechaUltimaDeclaracion;
	private String codigoIdioma;
	/**
	 * Because the name begins with two capitals, JavaBeans introspection keeps the property name
	 * as CCCCobro instead of lowering its first letter, so any property path must use that exact
	 * case.
	 */
	private BigInteger CCCCobro;
	/**
	 * Wrapper types rather than primitives let these fields hold null, which is also their value
	 * until a setter runs.
	 */
	private Integer codigoPostal;
	private Short pais;
	private BigDecimal patrimonio;
	/**
	 * The setter stores and the getter returns the same Date instance, so changing that object
	 * elsewhere also changes this bean's value.
	 */
	private Date fechaNacimiento;
	private Double acciones;
	private Integer numeroViviendas;
	/**
	 * Stays null until setFechaPago is called, since no Fecha is created here.
	 */
	private Fecha fechaPago;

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
	public String getIdentificador() {
		return identificador;
	}
	public void setIdentificador(String identificador) {
		this.identificador = identificador;
	}
	public String getTipoVia() {
		return tipoVia;
	}
	public void setTipoVia(String tipoVia) {
		this.tipoVia = tipoVia;
	}
	public String getVia() {
		return via;
	}
	public void setVia(String via) {
		this.via = via;
	}
	public String getNumeroVia() {
		return numeroVia;
	}
	public void setNumeroVia(String numeroVia) {
		this.numeroVia = numeroVia;
	}
	public String getDatosComplementarios() {
		return datosComplementarios;
	}
	public void setDatosComplementarios(String datosComplementarios) {
		this.datosComplementarios = datosComplementarios;
	}
	public String getProvincia() {
		return provincia;
	}
	public void setProvincia(String provincia) {
		this.provincia = provincia;
	}
	public String getFechaUltimaDeclaracion() {
		return fechaUltimaDeclaracion;
	}
	public void setFechaUltimaDeclaracion(String fechaUltimaDeclaracion) {
		this.fechaUltimaDeclaracion = fechaUltimaDeclaracion;
	}
	public String getCodigoIdioma() {
		return codigoIdioma;
	}
	public void setCodigoIdioma(String codigoIdioma) {
		this.codigoIdioma = codigoIdioma;
	}
	public BigInteger getCCCCobro() {
		return CCCCobro;
	}
	public void setCCCCobro(BigInteger CCCCobro) {
		this.CCCCobro = CCCCobro;
	}
	public Integer getCodigoPostal() {
		return codigoPostal;
	}
	public void setCodigoPostal(Integer codigoPostal) {
		this.codigoPostal = codigoPostal;
	}
	public Short getPais() {
		return pais;
	}
	public void setPais(Short pais) {
		this.pais = pais;
	}
	public BigDecimal getPatrimonio() {
		return patrimonio;
	}
	public void setPatrimonio(BigDecimal patrimonio) {
		this.patrimonio = patrimonio;
	}
	public Date getFechaNacimiento() {
		return fechaNacimiento;
	}
	public void setFechaNacimiento(Date fechaNacimiento) {
		this.fechaNacimiento = fechaNacimiento;
	}
	public Double getAcciones() {
		return acciones;
	}
	public void setAcciones(Double acciones) {
		this.acciones = acciones;
	}
	public Integer getNumeroViviendas() {
		return numeroViviendas;
	}
	public void setNumeroViviendas(Integer numeroViviendas) {
		this.numeroViviendas = numeroViviendas;
	}
	public Fecha getFechaPago() {
		return fechaPago;
	}
	public void setFechaPago(Fecha fechaPago) {
		this.fechaPago = fechaPago;
	}

	/**
	 * Fecha de pago por partes (accesible como fechaPago.ano, fechaPago.mes, fechaPago.dia).
	 */
	public class Fecha {
		/**
		 * Fecha is a non-static inner class, so each instance needs an enclosing PersonaVO, as in
		 * persona.new Fecha(); its three parts are plain strings with no range or format check.
		 */
		private String ano;
		private String mes;
		private String dia;

		public String getAno() {
			return ano;
		}
		public void setAno(String ano) {
			this.ano = ano;
		}
		public String getMes() {
			return mes;
		}
		public void setMes(String mes) {
			this.mes = mes;
		}
		public String getDia() {
			return dia;
		}
		public void setDia(String dia) {
			this.dia = dia;
		}
	}
}
