package com.map.j2ee.security.auth;

import java.io.Serializable;

/**
 * Clase TypedPrincipal
 */
public class TypedPrincipal extends com.tagish.auth.TypedPrincipal implements Serializable {

	/**
	 * Variable Serial estatica (obligatoria al extender la impl. al Serializable)
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * <p> TypedPrincipal </p> Constructor de la clase
	 * @param name name
	 * @param type type
	 */
	public TypedPrincipal(String name, int type) {
		// Adds only Serializable and a serial id to the tagish principal. Name and type handling
		// stay in the parent.
		super(name, type);
	}

	/**
	 * <p> TypedPrincipal </p> Constructor de la clase
	 * @param name name
	 */
	public TypedPrincipal(String name) {
		super(name);
	}

}
