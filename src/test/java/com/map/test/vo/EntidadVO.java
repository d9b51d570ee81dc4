/*
 * Bean with fifteen independent properties: a name, an address, four parts of a collection account
 * code, location fields, a language code, three dates, an amount and a building count. Each getter
 * returns the field and each setter stores its argument as given, with no checking. Every field is
 * an object type, so an unset property reads null, never 0.
 */
package com.map.test.vo;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Entidad de prueba de las transformaciones (origen o destino de las reglas).
 */
public class EntidadVO {

	private String denominacion;
	private String direccion;
	/**
	 * The name starts with two capitals, so the JavaBeans property names keep their case, for
	 * example "CCCCobroEntidad" rather than a lower-cased form.
	 */
	private String CCCCobroEntidad;
	private String CCCCobroOficina;
	private String CCCCobroDC;
	private String CCCCobroCuenta;
	/**
	 * Kept as a String here, so leading zeros survive: 08001 stays 08001.
	 */
	private String codigoPostal;
	private String pais;
	private String provincia;
	/**
	 * A boxed Short, so "no language" is null instead of 0.
	 */
	private Short codigoIdioma;
	/**
	 * java.util.Date is mutable, and the accessors store and return the same instance, so changing
	 * a returned Date changes this bean.
	 */
	private Date fechaUltimaDeclaracion;
	private Date fechaConstitucion;
	private Date fechaRecibo;
	/**
	 * BigDecimal keeps the exact decimal value and its scale, unlike a double.
	 */
	private BigDecimal patrimonio;
	/**
	 * A boxed Integer, null when unset; unboxing it while null throws NullPointerException.
	 */
	private Integer numeroEdificios;

	public String getDenominacion() {
		return denominacion;
	}
	public void setDenominacion(String denominacion) {
		this.denominacion = denominacion;
	}
	public String getDireccion() {
		return direccion;
	}
	public void setDireccion(String direccion) {
		this.direccion = direccion;
	}
	public String getCCCCobroEntidad() {
		return CCCCobroEntidad;
	}
	public void setCCCCobroEntidad(String CCCCobroEntidad) {
		this.CCCCobroEntidad = CCCCobroEntidad;
	}
	public String getCCCCobroOficina() {
		return CCCCobroOficina;
	}
	public void setCCCCobroOficina(String CCCCobroOficina) {
		this.CCCCobroOficina = CCCCobroOficina;
	}
	public String getCCCCobroDC() {
		return CCCCobroDC;
	}
	public void setCCCCobroDC(String CCCCobroDC) {
		this.CCCCobroDC = CCCCobroDC;
	}
	public String getCCCCobroCuenta() {
		return CCCCobroCuenta;
	}
	public void setCCCCobroCuenta(String CCCCobroCuenta) {
		this.CCCCobroCuenta = CCCCobroCuenta;
	}
	public String getCodigoPostal() {
		return codigoPostal;
	}
	public void setCodigoPostal(String codigoPostal) {
		this.codigoPostal = codigoPostal;
	}
	public String getPais() {
		return pais;
	}
	public void setPais(String pais) {
		this.pais = pais;
	}
	public String getProvincia() {
		return provincia;
	}
	public void setProvincia(String provincia) {
		this.provincia = provincia;
	}
	public Short getCodigoIdioma() {
		return codigoIdioma;
	}
	public void setCodigoIdioma(Short codigoIdioma) {
		this.codigoIdioma = codigoIdioma;
	}
	public Date getFechaUltimaDeclaracion() {
		return fechaUltimaDeclaracion;
	}
	public void setFechaUltimaDeclaracion(Date fechaUltimaDeclaracion) {
		this.fechaUltimaDeclaracion = fechaUltimaDeclaracion;
	}
	public Date getFechaConstitucion() {
		return fechaConstitucion;
	}
	public void setFechaConstitucion(Date fechaConstitucion) {
		this.fechaConstitucion = fechaConstitucion;
	}
	public Date getFechaRecibo() {
		return fechaRecibo;
	}
	public void setFechaRecibo(Date fechaRecibo) {
		this.fechaRecibo = fechaRecibo;
	}
	public BigDecimal getPatrimonio() {
		return patrimonio;
	}
	public void setPatrimonio(BigDecimal patrimonio) {
		this.patrimonio = patrimonio;
	}
	public Integer getNumeroEdificios() {
		return numeroEdificios;
	}
	public void setNumeroEdificios(Integer numeroEdificios) {
		this.numeroEdificios = numeroEdificios;
	}
}
