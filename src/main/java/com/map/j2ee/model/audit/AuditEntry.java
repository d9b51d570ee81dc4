/*
 * Maps one row of table FWK_AUDIT through JPA annotations, one field per column, with the key
 * generated by the database and the other fields filled through setters. The column lengths bound
 * the strings that fit: 100 for the user, 4000 each for input and reply data, 50 for the operation
 * and 2 for the result.
 */
package com.map.j2ee.model.audit;

import com.map.j2ee.base.jpa.AbstractBaseJPAEntity;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Entrada de la tabla de auditorias (ServicioAuditoriaImpl): usuario, datos de entrada y de
 * respuesta (XML), operacion, resultado OK/KO, fecha y tiempo de proceso en milisegundos.
 */
@Entity
@Table(name = "FWK_AUDIT")
public class AuditEntry extends AbstractBaseJPAEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Under IDENTITY the value stays null until the row is inserted and the database assigns it.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID")
	private Long id;

	@Column(name = "USUARIO", length = 100)
	private String usuario;

	@Column(name = "DATOSENTRADA", length = 4000)
	private String datosEntrada;

	@Column(name = "DATOSREPUESTA", length = 4000)
	private String datosRepuesta;

	@Column(name = "OPERACION", length = 50)
	private String operacion;

	@Column(name = "RESULTADO", length = 2)
	private String resultado;

	/**
	 * TIMESTAMP keeps both the date and the time of day in the column.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "FECHA")
	private Date fecha;

	/**
	 * BigInteger sets no fixed upper limit on the whole number held in Java.
	 */
	@Column(name = "TPROCESADO")
	private BigInteger tProcesado;

	public AuditEntry() {
	}

	/**
	 * Overrides the id accessor of the JPA base class and returns the generated Long key.
	 */
	@Override
	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getUsuario() {
		return this.usuario;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	public String getDatosEntrada() {
		return this.datosEntrada;
	}

	public void setDatosEntrada(String datosEntrada) {
		this.datosEntrada = datosEntrada;
	}

	public String getDatosRepuesta() {
		return this.datosRepuesta;
	}

	public void setDatosRepuesta(String datosRepuesta) {
		this.datosRepuesta = datosRepuesta;
	}

	public String getOperacion() {
		return this.operacion;
	}

	public void setOperacion(String operacion) {
		this.operacion = operacion;
	}

	public String getResultado() {
		return this.resultado;
	}

	public void setResultado(String resultado) {
		this.resultado = resultado;
	}

	public Date getFecha() {
		return this.fecha;
	}

	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	public BigInteger getTProcesado() {
		return this.tProcesado;
	}

	public void setTProcesado(BigInteger tProcesado) {
		this.tProcesado = tProcesado;
	}
}
