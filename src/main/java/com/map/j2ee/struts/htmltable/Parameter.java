package com.map.j2ee.struts.htmltable;

import java.io.Serializable;

/**
 * <p>Parámetro de una etiqueta (véase class TagDescription): nombre de la propiedad
 * de la etiqueta y valor que se le asigna.</p>
 */
public class Parameter implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String value;

	/**
	 * Gives "name=value", for example "width=100". An unset part prints as null.
	 */
	public String toString () {
		return name+"="+value;
	}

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
}
