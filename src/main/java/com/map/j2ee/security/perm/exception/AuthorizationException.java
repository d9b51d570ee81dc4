/*
 * Exception type for authorization failures, extending FrameworkException without adding state;
 * every constructor hands its arguments unchanged to the superclass constructor with the same
 * parameter list.
 */
package com.map.j2ee.security.perm.exception;

import com.map.j2ee.exceptions.FrameworkException;

public class AuthorizationException extends FrameworkException {

    /**
     * Wraps only a cause and gives no message key of its own, leaving any message to
     * FrameworkException.
     */
    public AuthorizationException(Throwable cause) {
        super(cause);
    }

    public AuthorizationException(Throwable cause, String aMessageKey) {
        super(cause, aMessageKey);
    }

    public AuthorizationException(String aMessageKey) {
        super(aMessageKey);
    }

    public AuthorizationException(String aMessageKey, Object anArg) {
        super(aMessageKey, anArg);
    }

    public AuthorizationException(String aMessageKey, Object[] args) {
        super(aMessageKey, args);
    }

    public AuthorizationException(Throwable cause, String aMessageKey, Object[] aMessageArgs) {
        super(cause, aMessageKey, aMessageArgs);
    }

    public AuthorizationException(Throwable cause, String aMessageKey, Object aMessageArg) {
        super(cause, aMessageKey, aMessageArg);
    }

}
