package com.map.j2ee.exceptions;

/**
 * Paging exception class
 * 
 */
public class PagingException extends FrameworkException {

	/**
	 * Instantiates a new paging exception.
	 * 
	 * @param aRootException
	 *            the a root exception
	 */
	public PagingException(Throwable aRootException) {
		// Inherits the rethrow flag from a BaseException root.
		super(aRootException);
	}

	/**
	 * Instantiates a new paging exception.
	 * 
	 * @param aRootException
	 *            the a root exception
	 * @param aMessageKey
	 *            the a message key
	 */
	public PagingException(Throwable aRootException, String aMessageKey) {
		// Message arguments stay null, so the pattern is formatted without substitution.
		super(aRootException, aMessageKey);
	}

	/**
	 * Instantiates a new paging exception.
	 * 
	 * @param aMessageKey
	 *            the a message key
	 */
	public PagingException(String aMessageKey) {
		// With no root, the rethrow flag remains false.
		super(aMessageKey);
	}

	/**
	 * Instantiates a new paging exception.
	 * 
	 * @param aMessageKey
	 *            the a message key
	 * @param anArg
	 *            the an arg
	 */
	public PagingException(String aMessageKey, Object anArg) {
		// Wraps the argument into a one-element array for placeholder {0}.
		super(aMessageKey, anArg);
	}

	/**
	 * Instantiates a new paging exception.
	 * 
	 * @param aMessageKey
	 *            the a message key
	 * @param anArrayArgs
	 *            the an array args
	 */
	public PagingException(String aMessageKey, Object[] anArrayArgs) {
		// The array is kept as given; a null array means no substitution.
		super(aMessageKey, anArrayArgs);
	}

	/**
	 * Instantiates a new paging exception.
	 * 
	 * @param aRootException
	 *            the a root exception
	 * @param aMessageKey
	 *            the a message key
	 * @param anArrayArgs
	 *            the an array args
	 */
	public PagingException(Throwable aRootException, String aMessageKey,
			Object[] anArrayArgs) {
		// Copies the rethrow flag from a BaseException root.
		super(aRootException, aMessageKey, anArrayArgs);
	}

	/**
	 * Instantiates a new paging exception.
	 * 
	 * @param aRootException
	 *            the a root exception
	 * @param aMessageKey
	 *            the a message key
	 * @param aMessageArg
	 *            the a message arg
	 */
	public PagingException(Throwable aRootException, String aMessageKey,
			Object aMessageArg) {
		// Wraps even a null argument into a one-element array, unlike the Object[] overload.
		super(aRootException, aMessageKey, aMessageArg);
	}
}
