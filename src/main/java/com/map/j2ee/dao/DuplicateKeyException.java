/*
 * DAOException subtype signalling an insert with a key that already exists; handlers that catch
 * DAOException also catch it, and every constructor passes its arguments straight to the matching
 * DAOException constructor.
 */
package com.map.j2ee.dao;

/**
 * Excepcion que indica que se produce un intento de insercion de datos con una clave duplicada.  
 */
public class DuplicateKeyException extends DAOException {

	
	public DuplicateKeyException(Throwable aRootException) {
		super(aRootException);
	}

	public DuplicateKeyException(Throwable aRootException, String aMessageKey) {
		
		super(aRootException, aMessageKey);
	}

	public DuplicateKeyException(String aMessageKey) {
		super(aMessageKey);
	}

	public DuplicateKeyException(String aMessageKey, Object anArg) {
		
		super(aMessageKey, anArg);
	}

	public DuplicateKeyException(String aMessageKey, Object[] args) {
		
		super(aMessageKey, args);
	}

	/**
	 * Carries the root cause together with a message key and several message arguments.
	 */
	public DuplicateKeyException(Throwable aRootException, String aMessageKey, Object[] aMessageArgs) {
		
		super(aRootException, aMessageKey, aMessageArgs);
	}
	
	public DuplicateKeyException(Throwable aRootException, String aMessageKey, Object aMessageArg) {
		
		super(aRootException, aMessageKey, aMessageArg);
	}
}
