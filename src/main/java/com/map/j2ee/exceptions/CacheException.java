package com.map.j2ee.exceptions;

/**
 * Cache Exception.
 */
public class CacheException extends BaseException {

	/**
	 * Instantiates a new cache exception.
	 * 
	 * @param aRootException
	 *            java.lang.Throwable
	 */
	public CacheException(Throwable aRootException) {
		// Copies the rethrow flag from the root when it is a BaseException.
		super(aRootException);
	}

	/**
	 * Instantiates a new cache exception.
	 * 
	 * @param aRootException
	 *            the a root exception
	 * @param aMessageKey
	 *            the a message key
	 */

	public CacheException(Throwable aRootException, String aMessageKey) {
		// Leaves message arguments null; the key's pattern is formatted without substitution.
		super(aRootException, aMessageKey);
	}

	/**
	 * Instantiates a new cache exception.
	 * 
	 * @param aMessageKey
	 *            the a message key
	 */

	public CacheException(String aMessageKey) {
		// With no root, the rethrow flag stays false unless set later.
		super(aMessageKey);
	}

	/**
	 * Instantiates a new cache exception.
	 * 
	 * @param aMessageKey
	 *            the a message key
	 * @param anArg
	 *            the an arg
	 */
	public CacheException(String aMessageKey, Object anArg) {
		// Wraps the argument into a one-element array so it fills placeholder {0}.
		super(aMessageKey, anArg);
	}

	/**
	 * Instantiates a new cache exception.
	 * 
	 * @param aMessageKey
	 *            the a message key
	 * @param anArrayArgs
	 *            the an array args
	 */
	public CacheException(String aMessageKey, Object[] anArrayArgs) {
		// Stores the array as given; a null array means no substitution.
		super(aMessageKey, anArrayArgs);
	}

	/**
	 * Instantiates a new cache exception.
	 * 
	 * @param aRootException
	 *            the a root exception
	 * @param aMessageKey
	 *            the a message key
	 * @param anArrayArgs
	 *            the an array args
	 */
	public CacheException(Throwable aRootException, String aMessageKey,
			Object[] anArrayArgs) {
		// Carries the rethrow flag over from a BaseException root.
		super(aRootException, aMessageKey, anArrayArgs);
	}

	/**
	 * Instantiates a new cache exception.
	 * 
	 * @param aRootException
	 *            the a root exception
	 * @param aMessageKey
	 *            the a message key
	 * @param aMessageArg
	 *            the a message arg
	 */
	public CacheException(Throwable aRootException, String aMessageKey,
			Object aMessageArg) {
		// Wraps even a null argument into a one-element array.
		super(aRootException, aMessageKey, aMessageArg);
	}
}
