/*
 * Exception type for attribute value failures, declared together with BaseException by
 * AttributeValueManager.deleteAttributeValue; it adds no state, and each constructor passes its
 * arguments straight to the matching FrameworkException constructor.
 */
package com.map.j2ee.security.perm.exception;

import com.map.j2ee.exceptions.FrameworkException;

public class AttributeValueException extends FrameworkException {

    public AttributeValueException(Throwable cause) {
        super(cause);
    }

    /**
     * Wraps an underlying cause while supplying a message key, with no message arguments.
     */
    public AttributeValueException(Throwable cause, String aMessageKey) {
        super(cause, aMessageKey);
    }

    public AttributeValueException(String aMessageKey) {
        super(aMessageKey);
    }

    public AttributeValueException(String aMessageKey, Object anArg) {
        super(aMessageKey, anArg);
    }

    public AttributeValueException(String aMessageKey, Object[] args) {
        super(aMessageKey, args);
    }

    public AttributeValueException(Throwable cause, String aMessageKey, Object[] aMessageArgs) {
        super(cause, aMessageKey, aMessageArgs);
    }

    public AttributeValueException(Throwable cause, String aMessageKey, Object aMessageArg) {
        super(cause, aMessageKey, aMessageArg);
    }

}
