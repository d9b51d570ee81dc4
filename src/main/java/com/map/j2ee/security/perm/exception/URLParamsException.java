/*
 * Exception type for URL parameter failures, a FrameworkException subclass without fields whose
 * constructors forward cause, message key and arguments to the superclass unchanged.
 */
package com.map.j2ee.security.perm.exception;

import com.map.j2ee.exceptions.FrameworkException;

public class URLParamsException extends FrameworkException {

    public URLParamsException(Throwable cause) {
        super(cause);
    }

    public URLParamsException(Throwable cause, String aMessageKey) {
        super(cause, aMessageKey);
    }

    public URLParamsException(String aMessageKey) {
        super(aMessageKey);
    }

    public URLParamsException(String aMessageKey, Object anArg) {
        super(aMessageKey, anArg);
    }

    public URLParamsException(String aMessageKey, Object[] args) {
        super(aMessageKey, args);
    }

    /**
     * Combines a cause with a message key and an argument array, so a lower-level failure can be
     * wrapped while still supplying several message arguments.
     */
    public URLParamsException(Throwable cause, String aMessageKey, Object[] aMessageArgs) {
        super(cause, aMessageKey, aMessageArgs);
    }

    public URLParamsException(Throwable cause, String aMessageKey, Object aMessageArg) {
        super(cause, aMessageKey, aMessageArg);
    }

}
