package com.map.j2ee.dao.xmlreflection;

import com.map.j2ee.exceptions.FrameworkException;

/**
 * This class extends from FrameworkException, is used as a exception to parse
 * the XML mapping file.
 *
*/

public class ParserException extends FrameworkException {

    /**
     * Constructs a new ParserException with the specified cause
     *
     * @param aRootException the specified cause
     */
    public ParserException(Throwable aRootException) {
        // Passes the cause straight to FrameworkException; no message key is set here.
        super(aRootException);
    }

    /**
     * Constructs a new ParserException with the specified cause and detail message
     *
     * @param aRootException the specified cause
     * @param aMessageKey    the detail message
     */
    public ParserException(Throwable aRootException, String aMessageKey) {
        // Keeps both the cause and the message key so the text can be resolved later.
        super(aRootException, aMessageKey);
    }

    /**
     * Constructs a new ParserException specifying just the aMessageKey of the detail message
     *
     * @param aMessageKey the aMessageKey of the detail message.
     */
    public ParserException(String aMessageKey) {
        // Use this when there is no underlying exception to chain.
        super(aMessageKey);
    }

    /**
     * Constructs a new ParserException specifying just the aMessageKey of the detail message
     * and the first argument of the detail message
     *
     * @param aMessageKey the aMessageKey of the detail message.
     * @param anArg       the first argument of the detail message.
     */
    public ParserException(String aMessageKey, Object anArg) {
        // A single argument for the message, used by this package to pass a file or class name.
        super(aMessageKey, anArg);
    }

    /**
     * Constructs a new ParserException specifying the aMessageKey of the detail message
     * and the arguments of the detail message
     *
     * @param aMessageKey the aMessageKey of the detail message.
     * @param args        arguments of the detail message (may be null).
     */
    public ParserException(String aMessageKey, Object[] args) {
        // Several message arguments, for example the attribute name and the value class name.
        super(aMessageKey, args);
    }

    /**
     * Constructs a new ParserException specifying a detail message
     *
     * @param aRootException    the specified cause
     * @param aMessageKey       the aMessageKey of the detail message.
     * @param aMessageArguments arguments of the detail message (may be null).
     */
    public ParserException(Throwable aRootException, String aMessageKey,
                           Object[] aMessageArguments) {
        // Carries the cause, the key and several arguments together.
        super(aRootException, aMessageKey, aMessageArguments);
    }

    /**
     * Constructs a new ParserException specifying a detail message
     *
     * @param aRootException   the specified cause
     * @param aMessageKey      the aMessageKey of the detail message.
     * @param aMessageArgument aMessage aMessageArgument of the detail message (may be null).
     */
    public ParserException(Throwable aRootException, String aMessageKey, Object aMessageArgument) {
        // Carries the cause, the key and one argument together.
        super(aRootException, aMessageKey, aMessageArgument);
    }
}
