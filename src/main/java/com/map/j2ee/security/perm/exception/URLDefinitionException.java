/*
 * Exception type for URL definition failures, declared by UrlDefinitionManager.getURLDefinitions;
 * it has no state of its own and each constructor passes its arguments through to the
 * FrameworkException constructor of the same signature.
 */
package com.map.j2ee.security.perm.exception;

import com.map.j2ee.exceptions.FrameworkException;

public class URLDefinitionException extends FrameworkException {

    public URLDefinitionException(Throwable cause) {
        super(cause);
    }

    /**
     * Wraps a cause together with a message key, with no message arguments.
     */
    public URLDefinitionException(Throwable cause, String aMessageKey) {
        super(cause, aMessageKey);
    }

    public URLDefinitionException(String aMessageKey) {
        super(aMessageKey);
    }

    public URLDefinitionException(String aMessageKey, Object anArg) {
        super(aMessageKey, anArg);
    }

    public URLDefinitionException(String aMessageKey, Object[] args) {
        super(aMessageKey, args);
    }

    public URLDefinitionException(Throwable cause, String aMessageKey, Object[] aMessageArgs) {
        super(cause, aMessageKey, aMessageArgs);
    }

    public URLDefinitionException(Throwable cause, String aMessageKey, Object aMessageArg) {
        super(cause, aMessageKey, aMessageArg);
    }

}
