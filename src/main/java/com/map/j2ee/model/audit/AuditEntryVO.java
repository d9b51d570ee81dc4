/*
 * Carries an audit entry as a plain value object extending BaseVO, with string, date and
 * BigInteger fields set and read through accessors. Unlike the entity, it has no id and no column
 * annotations, so nothing here limits the string lengths.
 */
package com.map.j2ee.model.audit;

import com.map.j2ee.base.BaseVO;

import java.math.BigInteger;
import java.util.Date;

/**
 * Entrada de auditoria como objeto de valor (los mismos campos que la entidad AuditEntry).
 */
public class AuditEntryVO extends BaseVO {
	private static final long serialVersionUID = 1L;
	private String usuario;
	private String datosEntrada;
	private String datosRepuesta;
	private String operacion;
	private String resultado;
	/**
	 * The setter keeps the given Date reference itself, so later changes to that Date object show
	 * here.
	 */
	private Date fecha;
	/**
	 * Null until set; as a BigInteger it has no size limit.
	 */
	private BigInteger tProcesado;

	public String getUsuario() {
		return usuario;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	public String getDatosEntrada() {
		return datosEntrada;
	}

	public void setDatosEntrada(String datosEntrada) {
		this.datosEntrada = datosEntrada;
	}

	public String getDatosRepuesta() {
		return datosRepuesta;
	}

	public void setDatosRepuesta(String datosRepuesta) {
		this.datosRepuesta = datosRepuesta;
	}

	public String getOperacion() {
		return operacion;
	}

	public void setOperacion(String operacion) {
		this.operacion = operacion;
	}

	public String getResultado() {
		return resultado;
	}

	public void setResultado(String resultado) {
		this.resultado = resultado;
	}

	public Date getFecha() {
		return fecha;
	}

	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	public BigInteger getTProcesado() {
		return tProcesado;
	}

	public void setTProcesado(BigInteger tProcesado) {
		this.tProcesado = tProcesado;
	}
}
