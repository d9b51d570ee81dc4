package com.map.j2ee.exceptions;

/**
 * JNDI Exception class
 */
public class JNDIException extends FrameworkException {
	/*
	 * //Constructor @param aRootException java.lang.Throwable
	 */
	public JNDIException(Throwable aRootException) {
		// Inherits the rethrow flag if the root is a BaseException.
		super(aRootException);
	}

	/*
	 * //Constructor @param aRootException java.lang.Throwable @param
	 * aMessageKey java.lang.String
	 */
	public JNDIException(Throwable aRootException, String aMessageKey) {
		// Leaves message arguments null; the pattern is formatted without substitution.
		super(aRootException, aMessageKey);
	}

	/*
	 * //Constructor @param aMessageKey java.lang.String
	 */
	public JNDIException(String aMessageKey) {
		// No root, so the rethrow flag keeps its false default.
		super(aMessageKey);
	}

	/*
	 * //Constructor with message argument @param aMessageKey java.lang.String
	 * 
	 * @param anArg java.lang.Object
	 */
	public JNDIException(String aMessageKey, Object anArg) {
		// Wraps the argument into a one-element array for placeholder {0}.
		super(aMessageKey, anArg);
	}

	/*
	 * //Constructor with message arguments @param aMessageKey java.lang.String
	 * 
	 * @param args java.lang.Object[]
	 */
	public JNDIException(String aMessageKey, Object[] args) {
		// The array is used as given for placeholder substitution.
		super(aMessageKey, args);
	}

	/*
	 * //Constructor with Throwable and message arguments @param aRootException
	 * java.lang.Throwable @param aMessageKey java.lang.String @param
	 * aMessageArgs java.lang.Object[]
	 */
	public JNDIException(Throwable aRootException, String aMessageKey,
			Object[] aMessageArgs) {
		// Copies the rethrow flag from a BaseException root.
		super(aRootException, aMessageKey, aMessageArgs);
	}

	/*
	 * //Constructor with Throwable and message argument @param aRootException
	 * java.lang.Throwable @param aMessageKey java.lang.String @param
	 * aMessageArgs java.lang.Object
	 */
	public JNDIException(Throwable aRootException, String aMessageKey,
			Object aMessageArgs) {
		// Despite the parameter name this is a single argument and is wrapped into a one-element
		// array.
		super(aRootException, aMessageKey, aMessageArgs);
	}
}
