/*
 * Holds one application configuration variable as three plain strings, set and read through bean
 * accessors. Nothing here checks the values, so any of them may be null or empty. It extends
 * BaseVO and is serializable, so it can be kept or sent as a unit.
 */
package com.map.j2ee.base.config.model;

import com.map.j2ee.base.BaseVO;

import java.io.Serializable;

/**
 * Variable de configuración de la aplicación: nombre (identificador), valor y descripción.
 */
public class ConfigurationVarVO extends BaseVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String value;
	private String description;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
