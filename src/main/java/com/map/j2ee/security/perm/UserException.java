/*
 * Each constructor passes its cause, message key and message arguments unchanged to the matching
 * FrameworkException constructor; the class adds no fields or logic of its own.
 */
package com.map.j2ee.security.perm;

import com.map.j2ee.exceptions.FrameworkException;

public class UserException extends FrameworkException {
	
	
	public UserException(Throwable e) {
		super(e);
	}
	
	public UserException(Throwable e,String aMessageKey) {
		super(e,aMessageKey);
	}
	
	public UserException(String aMessageKey) {
		super(aMessageKey);
	}
	
	/**
	 * @param aMessageKey
	 * @param anArg el argumento del mensaje
	 */
	public UserException(String aMessageKey,Object anArg) {
		super(aMessageKey,anArg);
	}
	
	/**
	 * @param aMessageKey
	 * @param args los argumentos del mensaje
	 */
	public UserException(String aMessageKey,Object[] args) {
		super(aMessageKey,args);
	}

	/**
	 * When the argument given is an Object[], Java picks this overload over the single-Object one
	 * below, because it is the more specific match.
	 */
	public UserException(Throwable e, String aMessageKey,Object[] aMessageArgs) {
		super(e,aMessageKey,aMessageArgs);
	}
	
	public UserException(Throwable e, String aMessageKey,Object aMessageArg) {
		super(e,aMessageKey,aMessageArg);
	}
	
	
}
