package com.map.j2ee.xml.marshalling;

import com.map.j2ee.exceptions.FrameworkException;

/**
 * Exception for Castor mapping and marshalling failures; every constructor just forwards to
 * FrameworkException.
 */
public class MarshallingException extends FrameworkException {

	/**
	 * Constructor
	 * @param aRootException
	 */
	public MarshallingException(Throwable aRootException) {
		super(aRootException);
	}

	/**
	 * Constructor
	 * @param aRootException
	 * @param aMessageKey
	 */
	public MarshallingException(Throwable aRootException, String aMessageKey) {
		super(aRootException, aMessageKey);
	}

	/**
	 * Constructor
	 * @param aMessageKey
	 */
	public MarshallingException(String aMessageKey) {
		super(aMessageKey);
	}

	/**
	 * Constructor
	 * @param aMessageKey
	 * @param anArg
	 */
	public MarshallingException(String aMessageKey, Object anArg) {
		super(aMessageKey, anArg);
	}

	/**
	 * Constructor
	 * @param aMessageKey
	 * @param args
	 */
	public MarshallingException(String aMessageKey, Object[] args) {
		// The marshallers use this form, passing the transform name and the caught exception as
		// message arguments rather than as the root cause.
		super(aMessageKey, args);
	}

	/**
	 * Constructor
	 * @param aRootException
	 * @param aMessageKey
	 * @param aMessageArgs
	 */
	public MarshallingException(Throwable aRootException, String aMessageKey, Object[] aMessageArgs) {
		super(aRootException, aMessageKey, aMessageArgs);
	}

	/**
	 * Constructor
	 * @param aRootException
	 * @param aMessageKey
	 * @param aMessageArg
	 */
	public MarshallingException(Throwable aRootException, String aMessageKey, Object aMessageArg) {
		super(aRootException, aMessageKey, aMessageArg);
	}
}
