/*
 * Subclass of FrameworkException whose constructors each pass their arguments unchanged to the
 * matching superclass constructor, so the root cause, message key, message arguments and inherited
 * rethrow flag are all kept by BaseException.
 */
package com.map.j2ee.exceptions;

/**
 * Method not implemented exception class
 */
public class MethodNotImplementedException extends FrameworkException {

	public MethodNotImplementedException(Throwable aRootException) {
		super(aRootException);
	}

	public MethodNotImplementedException(Throwable aRootException,
			String aMessageKey) {
		super(aRootException, aMessageKey);
	}

	public MethodNotImplementedException(String aMessageKey) {
		super(aMessageKey);
	}

	/**
	 * BaseException wraps the single argument in a one-element array for later message formatting.
	 */
	public MethodNotImplementedException(String aMessageKey, Object anArg) {
		super(aMessageKey, anArg);
	}

	public MethodNotImplementedException(String aMessageKey, Object[] args) {
		super(aMessageKey, args);
	}

	public MethodNotImplementedException(Throwable aRootException,
			String aMessageKey, Object[] aMessageArgs) {
		super(aRootException, aMessageKey, aMessageArgs);
	}

	public MethodNotImplementedException(Throwable aRootException,
			String aMessageKey, Object aMessageArg) {
		super(aRootException, aMessageKey, aMessageArg);
	}

	public static void main(String[] args) {

	}
}
