/*
 * Exception for failures while loading framework configuration; every constructor passes its
 * cause, message key and message arguments unchanged to the matching FrameworkException
 * constructor.
 */
package com.map.j2ee.config;

import com.map.j2ee.exceptions.FrameworkException;

public class FrameworkConfigException extends FrameworkException {

	public FrameworkConfigException(Throwable aRootException) {
		super(aRootException);
	}

	/**
	 * FrameworkConfigManager uses this form when reading the properties stream fails, passing the
	 * IOException together with its message text as the key.
	 */
	public FrameworkConfigException(Throwable aRootException, String aMessageKey) {
		
		super(aRootException, aMessageKey);
	}

	public FrameworkConfigException(String aMessageKey) {
		super(aMessageKey);
	}

	public FrameworkConfigException(String aMessageKey, Object anArg) {
		
		super(aMessageKey, anArg);
	}

	public FrameworkConfigException(String aMessageKey, Object[] args) {
		
		super(aMessageKey, args);
	}

	public FrameworkConfigException(Throwable aRootException, String aMessageKey, Object[] aMessageArgs) {
		
		super(aRootException, aMessageKey, aMessageArgs);
	}
	
	public FrameworkConfigException(Throwable aRootException, String aMessageKey, Object aMessageArg) {
		
		super(aRootException, aMessageKey, aMessageArg);
	}
}
