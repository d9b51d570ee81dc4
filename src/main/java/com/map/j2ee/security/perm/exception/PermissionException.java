/*
 * Exception type for permission failures, a FrameworkException subclass with no fields; its seven
 * constructors forward cause, message key and message arguments to the superclass unchanged.
 */
package com.map.j2ee.security.perm.exception;

import com.map.j2ee.exceptions.FrameworkException;

public class PermissionException extends FrameworkException {

    public PermissionException(Throwable cause) {
        super(cause);
    }

    public PermissionException(Throwable cause, String aMessageKey) {
        super(cause, aMessageKey);
    }

    public PermissionException(String aMessageKey) {
        super(aMessageKey);
    }

    /**
     * Takes one message argument; the Object[] overload below takes several.
     */
    public PermissionException(String aMessageKey, Object anArg) {
        super(aMessageKey, anArg);
    }

    public PermissionException(String aMessageKey, Object[] args) {
        super(aMessageKey, args);
    }

    public PermissionException(Throwable cause, String aMessageKey, Object[] aMessageArgs) {
        super(cause, aMessageKey, aMessageArgs);
    }

    public PermissionException(Throwable cause, String aMessageKey, Object aMessageArg) {
        super(cause, aMessageKey, aMessageArg);
    }

}
