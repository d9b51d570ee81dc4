package com.map.j2ee.exceptions;

/**
 * Exception that is thrown when there is a problem with a resource
 */
public class ResourceAccessException extends FrameworkException {

	/*
	 * Default Constructor with Throwable parameter @param aRootException
	 * java.lang.Throwable
	 */
	public ResourceAccessException(Throwable aRootException) {
		// Inherits the rethrow flag when the root is a BaseException.
		super(aRootException);
	}

	/*
	 * Default Constructor with Throwable, MessageKey parameters @param
	 * aRootException java.lang.Throwable @param aMessageKey java.lang.String
	 */
	public ResourceAccessException(Throwable aRootException, String aMessageKey) {
		// Leaves message arguments null; the key's pattern is formatted without substitution.
		super(aRootException, aMessageKey);
	}

	/*
	 * Default Constructor with MessageKey parameters @param aMessageKey
	 * java.lang.String
	 */
	public ResourceAccessException(String aMessageKey) {
		// No root cause, so the rethrow flag keeps its false default.
		super(aMessageKey);
	}

	/*
	 * Default Constructor with MessageKey, message argument(anArg) parameters
	 * @param aMessageKey java.lang.String @param anArg java.lang.Object
	 */
	public ResourceAccessException(String aMessageKey, Object anArg) {
		// The argument is wrapped into a one-element array for placeholder {0}.
		super(aMessageKey, anArg);
	}

	/*
	 * Default Constructor with MessageKey, message arguments(args) parameters
	 * @param aMessageKey java.lang.String @param args java.lang.Object[]
	 */
	public ResourceAccessException(String aMessageKey, Object[] args) {
		// The array is used as given; element n fills placeholder {n}.
		super(aMessageKey, args);
	}

	/*
	 * Default Constructor with Throwable, MessageKey, message arguments
	 * (aMessageArgs) parameters @param aRootException java.lang.Throwable @param
	 * aMessageKey java.lang.String @param aMessageArgs java.lang.Object[]
	 */
	public ResourceAccessException(Throwable aRootException, String aMessageKey,
			Object[] aMessageArgs) {
		// Copies the rethrow flag from a BaseException root.
		super(aRootException, aMessageKey, aMessageArgs);
	}

	/*
	 * Default Constructor with Throwable, MessageKey, message argument(anArg)
	 * parameters @param aRootException java.lang.Throwable @param aMessageKey
	 * java.lang.String @param aMessageArg java.lang.Object
	 */
	public ResourceAccessException(Throwable aRootException, String aMessageKey,
			Object aMessageArg) {
		// A null argument still yields a one-element array.
		super(aRootException, aMessageKey, aMessageArg);
	}
}
