package com.map.j2ee.exceptions;

/**
 * Framework exception class.
 */
public class FrameworkException extends BaseException {

	/*
	 * Default Constructor with Throwable parameter
	 * 
	 * @param aRootException java.lang.Throwable
	 */
	public FrameworkException(Throwable e) {
		// Copies the rethrow flag from the cause when it is a BaseException.
		super(e);
	}

	/*
	 * Default Constructor with Throwable, MessageKey parameters
	 * 
	 * @param aRootException java.lang.Throwable
	 * 
	 * @param aMessageKey java.lang.String
	 */
	public FrameworkException(Throwable e, String aMessageKey) {
		// Message arguments stay null, so the pattern is formatted without substitution.
		super(e, aMessageKey);
	}

	/*
	 * Default Constructor with MessageKey parameters
	 * 
	 * @param aMessageKey java.lang.String
	 */
	public FrameworkException(String aMessageKey) {
		// No root cause, so the rethrow flag stays false.
		super(aMessageKey);
	}

	/*
	 * Default Constructor with MessageKey, message argument(anArg)
	 * parameters
	 * 
	 * @param aMessageKey java.lang.String
	 * 
	 * @param anArg java.lang.Object
	 */
	public FrameworkException(String aMessageKey, Object anArg) {
		// The argument is wrapped into a one-element array for placeholder {0}.
		super(aMessageKey, anArg);
	}

	/*
	 * Default Constructor with MessageKey, message arguments(args) parameters
	 * 
	 * @param aMessageKey java.lang.String
	 * 
	 * @param args java.lang.Object[]
	 */
	public FrameworkException(String aMessageKey, Object[] args) {
		// The array is kept as given; element n fills placeholder {n}.
		super(aMessageKey, args);
	}

	/*
	 * Default Constructor with Throwable, MessageKey, message arguments
	 * (aMessageArgs) parameters
	 * 
	 * @param aRootException java.lang.Throwable
	 * 
	 * @param aMessageKey java.lang.String
	 * 
	 * @param aMessageArgs java.lang.Object[]
	 */
	public FrameworkException(Throwable e, String aMessageKey,
			Object[] aMessageArgs) {
		// Copies the rethrow flag from a BaseException cause.
		super(e, aMessageKey, aMessageArgs);
	}

	/*
	 * Default Constructor with Throwable, MessageKey, message argument(anArg)
	 * parameters
	 * 
	 * @param aRootException java.lang.Throwable
	 * 
	 * @param aMessageKey java.lang.String
	 * 
	 * @param aMessageArg java.lang.Object
	 */
	public FrameworkException(Throwable e, String aMessageKey, Object aMessageArg) {
		// A null argument still yields a one-element array, unlike the Object[] overload.
		super(e, aMessageKey, aMessageArg);
	}
}
