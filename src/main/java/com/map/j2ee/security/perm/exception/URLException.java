/*
 * Exception type for URL failures, extending FrameworkException and adding nothing; all
 * constructors delegate to the superclass constructor with the same parameters.
 */
package com.map.j2ee.security.perm.exception;

import com.map.j2ee.exceptions.FrameworkException;

public class URLException extends FrameworkException {

    /**
     * Takes only the cause and supplies no message key, leaving any message to FrameworkException.
     */
    public URLException(Throwable cause) {
        super(cause);
    }

    public URLException(Throwable cause, String aMessageKey) {
        super(cause, aMessageKey);
    }

    public URLException(String aMessageKey) {
        super(aMessageKey);
    }

    public URLException(String aMessageKey, Object anArg) {
        super(aMessageKey, anArg);
    }

    public URLException(String aMessageKey, Object[] args) {
        super(aMessageKey, args);
    }

    public URLException(Throwable cause, String aMessageKey, Object[] aMessageArgs) {
        super(cause, aMessageKey, aMessageArgs);
    }

    public URLException(Throwable cause, String aMessageKey, Object aMessageArg) {
        super(cause, aMessageKey, aMessageArg);
    }

}
