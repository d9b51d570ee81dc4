package com.map.j2ee.exceptions;

/**
 * XML exception class.
 */
public class XMLException extends FrameworkException {

    /*
    * Default Constructor with Throwable parameter
    * @param aRootException java.lang.Throwable
    */
    public XMLException(Throwable aRootException) {
        // Copies the rethrow flag from a BaseException root.
        super(aRootException);
    }

    /*
    * Default Constructor with Throwable, MessageKey parameters
    * @param aRootException java.lang.Throwable
    * @param aMessageKey java.lang.String
    */
    public XMLException(Throwable aRootException, String aMessageKey) {
        // Leaves message arguments null; the pattern is formatted without substitution.
        super(aRootException, aMessageKey);
    }

    /*
    * Default Constructor with MessageKey parameters
    * @param aMessageKey java.lang.String
    */
    public XMLException(String aMessageKey) {
        // With no root, the rethrow flag remains false.
        super(aMessageKey);
    }

    /*
    * Default Constructor with MessageKey, message argument(anArg)
    * parameters
    * @param aMessageKey java.lang.String
    * @param anArg java.lang.Object
    */
    public XMLException(String aMessageKey, Object anArg) {
        // Wraps the argument into a one-element array for placeholder {0}.
        super(aMessageKey, anArg);
    }

    /*
    * Default Constructor with MessageKey, message arguments(args)
    * parameters
    * @param aMessageKey java.lang.String
    * @param args java.lang.Object[]
    */
    public XMLException(String aMessageKey, Object[] args) {
        // The array is kept as given; element n fills placeholder {n}.
        super(aMessageKey, args);
    }

    /*
    * Default Constructor with Throwable, MessageKey, message arguments(aMessageArgs)
    * parameters
    * @param aRootException java.lang.Throwable
    * @param aMessageKey java.lang.String
    * @param aMessageArgs java.lang.Object[]
    */
    public XMLException(Throwable aRootException, String aMessageKey, Object[] aMessageArgs) {
        // Inherits the rethrow flag from a BaseException root.
        super(aRootException, aMessageKey, aMessageArgs);
    }

    /*
    * Default Constructor with Throwable, MessageKey, message argument(anArg)
    * parameters
    * @param aRootException java.lang.Throwable
    * @param aMessageKey java.lang.String
    * @param aMessageArg java.lang.Object
    */
    public XMLException(Throwable aRootException, String aMessageKey, Object aMessageArg) {
        // Wraps even a null argument into a one-element array, unlike the Object[] overload.
        super(aRootException, aMessageKey, aMessageArg);
    }
}
