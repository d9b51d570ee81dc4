/*
 * Report-specific FrameworkException; each constructor passes its message key, arguments and root
 * cause to the matching superclass constructor.
 */
package com.map.j2ee.reports;

import com.map.j2ee.exceptions.FrameworkException;

/**
 * Excepción lanzada en la apertura y procesamiento de cualquier Report
 */
public class ReportException extends FrameworkException {
	public ReportException(String aMessageKey) {
		super(aMessageKey);
	}

	/**
	 * The factories in this package reach this overload with (cause.getMessage(), cause), because
	 * no (String, Throwable) constructor exists. The cause therefore travels as a message
	 * argument.
	 */
	public ReportException(String aMessageKey, Object anArg) {
		super(aMessageKey, anArg);
	}

	public ReportException(String aMessageKey, Object[] args) {
		super(aMessageKey, args);
	}

	public ReportException(Throwable aRootException) {
		super(aRootException);
	}

	public ReportException(Throwable aRootException, String aMessageKey) {
		super(aRootException, aMessageKey);
	}

	public ReportException(Throwable aRootException, String aMessageKey,
			Object[] aMessageArgs) {
		super(aRootException, aMessageKey, aMessageArgs);
	}

	public ReportException(Throwable aRootException, String aMessageKey,
			Object aMessageArg) {
		super(aRootException, aMessageKey, aMessageArg);
	}
}
