package com.map.j2ee.dao;

import com.map.j2ee.exceptions.FrameworkException;

/**
 * <p> Tipo de excepcion creada para capturar las situaciones de 
 *excepcion que se produzcan en la capa de acceso a datos.
 */
public class DAOException extends FrameworkException {

	/**
	 * Data-access failure; every constructor passes its arguments unchanged to FrameworkException.
	 */
	public DAOException(Throwable aRootException) {
		super(aRootException);
	}

	public DAOException(Throwable aRootException, String aMessageKey) {
		
		super(aRootException, aMessageKey);
	}

	public DAOException(String aMessageKey) {
		super(aMessageKey);
	}

	public DAOException(String aMessageKey, Object anArg) {
		
		super(aMessageKey, anArg);
	}

	public DAOException(String aMessageKey, Object[] args) {
		
		super(aMessageKey, args);
	}

	/**
	 * Keeps the root cause together with the message arguments.
	 */
	public DAOException(Throwable aRootException, String aMessageKey, Object[] aMessageArgs) {
		
		super(aRootException, aMessageKey, aMessageArgs);
	}
	
	public DAOException(Throwable aRootException, String aMessageKey, Object aMessageArg) {
		
		super(aRootException, aMessageKey, aMessageArg);
	}
}
