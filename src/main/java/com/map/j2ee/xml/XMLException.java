package com.map.j2ee.xml;

import com.map.j2ee.exceptions.FrameworkException;

/**
 * Exception for VO loading from XML; every constructor just forwards to FrameworkException, so
 * message keys and arguments follow that class's rules.
 */
public class XMLException extends FrameworkException {

	/**
	 * Constructor
	 * @param aRootException
	 */
	public XMLException(Throwable aRootException) {
		super(aRootException);
	}

	/**
	 * Constructor
	 * @param aRootException
	 * @param aMessageKey
	 */
	public XMLException(Throwable aRootException, String aMessageKey) {
		// VOLoader uses this form with an empty key, keeping the SAX or IO cause.
		super(aRootException, aMessageKey);
	}

	/**
	 * Constructor
	 * @param aMessageKey
	 */
	public XMLException(String aMessageKey) {
		super(aMessageKey);
	}

	/**
	 * Constructor
	 * @param aMessageKey
	 * @param anArg
	 */
	public XMLException(String aMessageKey, Object anArg) {
		super(aMessageKey, anArg);
	}

	/**
	 * Constructor
	 * @param aMessageKey
	 * @param args
	 */
	public XMLException(String aMessageKey, Object[] args) {
		super(aMessageKey, args);
	}

	/**
	 * Constructor
	 * @param aRootException
	 * @param aMessageKey
	 * @param aMessageArgs
	 */
	public XMLException(Throwable aRootException, String aMessageKey, Object[] aMessageArgs) {
		super(aRootException, aMessageKey, aMessageArgs);
	}

	/**
	 * Constructor
	 * @param aRootException
	 * @param aMessageKey
	 * @param aMessageArg
	 */
	public XMLException(Throwable aRootException, String aMessageKey, Object aMessageArg) {
		super(aRootException, aMessageKey, aMessageArg);
	}
}
