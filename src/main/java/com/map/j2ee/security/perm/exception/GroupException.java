/*
 * Exception type for group failures, extending FrameworkException with no extra state; each
 * constructor delegates directly to the FrameworkException constructor taking the same arguments.
 */
package com.map.j2ee.security.perm.exception;

import com.map.j2ee.exceptions.FrameworkException;

public class GroupException extends FrameworkException {

    public GroupException(Throwable cause) {
        super(cause);
    }

    public GroupException(Throwable cause, String aMessageKey) {
        super(cause, aMessageKey);
    }

    public GroupException(String aMessageKey) {
        super(aMessageKey);
    }

    public GroupException(String aMessageKey, Object anArg) {
        super(aMessageKey, anArg);
    }

    public GroupException(String aMessageKey, Object[] args) {
        super(aMessageKey, args);
    }

    public GroupException(Throwable cause, String aMessageKey, Object[] aMessageArgs) {
        super(cause, aMessageKey, aMessageArgs);
    }

    /**
     * Single-argument variant of the constructor above, for a cause plus one message argument
     * instead of an array.
     */
    public GroupException(Throwable cause, String aMessageKey, Object aMessageArg) {
        super(cause, aMessageKey, aMessageArg);
    }

}
