/*
 * Exception type for domain failures, declared by DomainManager.isMember; it extends
 * BusinessException, not FrameworkException as AttributeException and others do, and its
 * constructors only forward their arguments to it.
 */
package com.map.j2ee.security.perm.exception;

import com.map.j2ee.exceptions.BusinessException;

public class DomainException extends BusinessException {


    public DomainException(Throwable cause) {
        super(cause);
    }

    public DomainException(Throwable cause, String aMessageKey) {
        super(cause, aMessageKey);
    }

    public DomainException(String aMessageKey) {
        super(aMessageKey);
    }

    public DomainException(String aMessageKey, Object anArg) {
        super(aMessageKey, anArg);
    }

    public DomainException(String aMessageKey, Object[] args) {
        super(aMessageKey, args);
    }

    /**
     * Cause, key and argument array all go to BusinessException in the same order.
     */
    public DomainException(Throwable cause, String aMessageKey, Object[] aMessageArgs) {
        super(cause, aMessageKey, aMessageArgs);
    }

    public DomainException(Throwable cause, String aMessageKey, Object aMessageArg) {
        super(cause, aMessageKey, aMessageArg);
    }

}
