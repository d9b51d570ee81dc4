package com.map.j2ee.security.auth.login;

import com.map.j2ee.exceptions.BaseException;

import javax.security.auth.login.LoginException;

public class FrameworkLoginException extends LoginException {

	private static final long serialVersionUID = 2216143171345475788L;
	/**
	 * The root exception is kept in its own field, not as the Throwable cause, so getCause never
	 * reports it.
	 */
	private Exception rootException;
	private String message;
	
	/**
	 * FrameworkLoginException Constructor
	 * @param aRootExcep aRootExcep 
	 * @param aMsg aMsg 
	 */
	public FrameworkLoginException(BaseException aRootExcep, String aMsg) {
		// The message lives in its own field and getMessage returns it. The superclass message is
		// never set.
		this.message = aMsg;
		this.rootException = aRootExcep;
	}
	
	/**
	 * FrameworkLoginException Constructor
	 * @param aRootExcep  aRootExcep
	 */
	public FrameworkLoginException(Exception aRootExcep) {
		// This constructor leaves the message null, so getMessage returns null until setMessage is
		// called.
		this.rootException = aRootExcep;
	}

	/**
	 * Devuelve excepción de root
	 * @return Exception
	 */
	public Exception getRootException() {
		return rootException;
	}

	/**
	 * Establece el objeto modificado
	 * @param rootException RootException 
	 */
	public void setRootException(Exception rootException) {
		this.rootException = rootException;
	}

	/**
	 * Devolver mensajes
	 * @return String
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * Establece el objeto modificado
	 * @param message message 
	 */
	public void setMessage(String message) {
		this.message = message;
	}
	
	
	
}
