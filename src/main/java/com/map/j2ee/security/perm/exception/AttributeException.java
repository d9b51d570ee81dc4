/*
 * Exception type for attribute failures, declared by AttributeManager.getAllAttributes; it adds no
 * fields or logic, and each constructor forwards its arguments unchanged to the FrameworkException
 * constructor of the same shape.
 */
package com.map.j2ee.security.perm.exception;

import com.map.j2ee.exceptions.FrameworkException;

public class AttributeException extends FrameworkException {

    public AttributeException(Throwable cause) {
        super(cause);
    }

    public AttributeException(Throwable cause, String aMessageKey) {
        super(cause, aMessageKey);
    }

    public AttributeException(String aMessageKey) {
        super(aMessageKey);
    }

    public AttributeException(String aMessageKey, Object anArg) {
        super(aMessageKey, anArg);
    }

    public AttributeException(String aMessageKey, Object[] args) {
        super(aMessageKey, args);
    }

    public AttributeException(Throwable cause, String aMessageKey, Object[] aMessageArgs) {
        super(cause, aMessageKey, aMessageArgs);
    }

    /**
     * Takes a single message argument, where the constructor above takes an array; both also carry
     * the cause.
     */
    public AttributeException(Throwable cause, String aMessageKey, Object aMessageArg) {
        super(cause, aMessageKey, aMessageArg);
    }

}
