/*
 * Exception type for authentication failures in the permission module, a FrameworkException
 * subclass with no fields of its own whose constructors only forward cause, message key and
 * message arguments to the superclass.
 */
package com.map.j2ee.security.perm.exception;

import com.map.j2ee.exceptions.FrameworkException;

public class AuthenticationException extends FrameworkException {

    public AuthenticationException(Throwable cause) {
        super(cause);
    }

    public AuthenticationException(Throwable cause, String aMessageKey) {
        super(cause, aMessageKey);
    }

    public AuthenticationException(String aMessageKey) {
        super(aMessageKey);
    }

    /**
     * The Object and Object[] overloads are kept apart, so a single message argument need not be
     * wrapped in an array.
     */
    public AuthenticationException(String aMessageKey, Object anArg) {
        super(aMessageKey, anArg);
    }

    public AuthenticationException(String aMessageKey, Object[] args) {
        super(aMessageKey, args);
    }

    public AuthenticationException(Throwable cause, String aMessageKey, Object[] aMessageArgs) {
        super(cause, aMessageKey, aMessageArgs);
    }

    public AuthenticationException(Throwable cause, String aMessageKey, Object aMessageArg) {
        super(cause, aMessageKey, aMessageArg);
    }

}
