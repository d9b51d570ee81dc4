package com.map.j2ee.exceptions;

/**
 * Service Locator exception class
 */
public class ServiceLocatorException extends FrameworkException {

	/*
	 * Default Constructor @param aRootException java.lang.Throwable
	 */
	public ServiceLocatorException(Throwable aRootException) {
		// Copies the rethrow flag from a BaseException root.
		super(aRootException);
	}

	/*
	 * Default Constructor with message key @param aRootException
	 * java.lang.Throwable @param aMessageKey java.lang.String
	 */
	public ServiceLocatorException(Throwable aRootException, String aMessageKey) {
		// Message arguments stay null, so no substitution takes place.
		super(aRootException, aMessageKey);
	}

	/*
	 * Default Constructor with MessageKey parameter @param aMessageKey
	 * java.lang.String
	 */
	public ServiceLocatorException(String aMessageKey) {
		// No root, so the rethrow flag stays false.
		super(aMessageKey);
	}

	/*
	 * Constructor @param aMessageKey java.lang.String @param anArg
	 * java.lang.Object
	 */
	public ServiceLocatorException(String aMessageKey, Object anArg) {
		// Wraps the argument into a one-element array for placeholder {0}.
		super(aMessageKey, anArg);
	}

	/*
	 * Constructor @param aMessageKey java.lang.String @param args
	 * java.lang.Object[]
	 */
	public ServiceLocatorException(String aMessageKey, Object[] args) {
		super(aMessageKey, args);
	}

	/*
	 * Constructor @param aRootException java.lang.Throwable @param aMessageKey
	 * java.lang.String @param anArg java.lang.Object[]
	 */
	public ServiceLocatorException(Throwable aRootException,
			String aMessageKey, Object[] anArg) {
		// Despite its name, anArg here is an array and is stored as given.
		super(aRootException, aMessageKey, anArg);
	}

	/*
	 * Constructor @param aRootException java.lang.Throwable @param aMessageKey
	 * java.lang.String @param anArg java.lang.Object
	 */
	public ServiceLocatorException(Throwable aRootException,
			String aMessageKey, Object anArg) {
		// Wraps the single argument, even null, into a one-element array.
		super(aRootException, aMessageKey, anArg);
	}

}
