/*
 * Exception type for catalog errors that adds no state or behaviour of its own. Each constructor
 * passes its arguments unchanged to the FrameworkException constructor that takes the same
 * parameters: a root cause, a message key, message arguments, or a mix of these.
 */
package com.map.j2ee.catalogs.exceptions;

import com.map.j2ee.exceptions.FrameworkException;

/**
 * CatalogException<br>
 *
 * Clase que manejara las excepciones de tipo Catalogo en JBD con el manejo del resource bundle
 */

public class CatalogException extends FrameworkException {

	/**
	 * Wraps only a root cause and gives no message key.
	 */
	public CatalogException(Throwable aRootException) {
		super(aRootException);
	}

	public CatalogException(Throwable aRootException, String aMessageKey) {
		super(aRootException, aMessageKey);
	}

	public CatalogException(String aMessageKey) {
		super(aMessageKey);
	}

	/**
	 * One message argument goes with the key; the overload below takes several arguments as an
	 * array.
	 */
	public CatalogException(String aMessageKey, Object anArg) {
		super(aMessageKey, anArg);
	}

	public CatalogException(String aMessageKey, Object[] args) {
		super(aMessageKey, args);
	}

	/**
	 * Cause, key and argument array together, for errors that need both a cause and a formatted
	 * message.
	 */
	public CatalogException(Throwable aRootException, String aMessageKey, Object[] aMessageArgs) {
		super(aRootException, aMessageKey, aMessageArgs);
	}

	public CatalogException(Throwable aRootException, String aMessageKey, Object aMessageArg) {
		super(aRootException, aMessageKey, aMessageArg);
	}

}
