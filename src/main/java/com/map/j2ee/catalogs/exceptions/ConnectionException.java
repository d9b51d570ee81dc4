/*
 * Exception type for failures to open a database connection, with the same constructor shapes as
 * CatalogException and each one forwarding to FrameworkException. JDBCCatalogBase.reload throws it
 * when the driver class cannot be loaded or DriverManager refuses the connection, then catches and
 * logs it itself.
 */
package com.map.j2ee.catalogs.exceptions;

import com.map.j2ee.exceptions.FrameworkException;

/**
 * ConnectionException<br>
 *
 * Clase que manejará las excepciones de tipo Connection en JDBC con el manejo del resource bundle
 */

public class ConnectionException extends FrameworkException {

	public ConnectionException(Throwable aRootException) {
		super(aRootException);
	}

	public ConnectionException(Throwable aRootException, String aMessageKey) {
		super(aRootException, aMessageKey);
	}

	/**
	 * JDBCCatalogBase passes a fully composed error text through this single-string form rather
	 * than a short key.
	 */
	public ConnectionException(String aMessageKey) {
		super(aMessageKey);
	}

	public ConnectionException(String aMessageKey, Object anArg) {
		super(aMessageKey, anArg);
	}

	public ConnectionException(String aMessageKey, Object[] args) {
		super(aMessageKey, args);
	}

	public ConnectionException(Throwable aRootException, String aMessageKey, Object[] aMessageArgs) {
		super(aRootException, aMessageKey, aMessageArgs);
	}

	public ConnectionException(Throwable aRootException, String aMessageKey, Object aMessageArg) {
		super(aRootException, aMessageKey, aMessageArg);
	}

}
