package com.map.j2ee.exceptions;

/**
* Business exception class.
*/
public class BusinessException extends BaseException {

    /*
    * Default Constructor with Throwable parameter
    * @param aRootException java.lang.Throwable
    */
    public BusinessException(Throwable e) {
        // Inherits the rethrow flag from the cause when the cause is a BaseException.
        super(e);
    }

    /*
    * Default Constructor with Throwable, MessageKey
    * parameters
    * @param aRootException java.lang.Throwable
    * @param aMessageKey java.lang.String
    */
    public BusinessException(Throwable e, String aMessageKey) {
        // Message arguments stay null, so the resolved pattern is formatted without substitution.
        super(e, aMessageKey);
    }

    /*
    * Default Constructor with MessageKey
    * parameters
    * @param aMessageKey java.lang.String
    */
    public BusinessException(String aMessageKey) {
        // No root cause, so the rethrow flag stays false.
        super(aMessageKey);
    }

    /*
    * Default Constructor with MessageKey, message argument(anArg)
    * parameters
    * @param aMessageKey java.lang.String
    * @param anArg java.lang.Object
    */
    public BusinessException(String aMessageKey, Object anArg) {
        // The single argument is wrapped into a one-element array for placeholder {0}.
        super(aMessageKey, anArg);
    }

    /*
    * Default Constructor with MessageKey, message arguments(args)
    * parameters
    * @param aMessageKey java.lang.String
    * @param args java.lang.Object[]
    */
    public BusinessException(String aMessageKey, Object[] args) {
        // The array is stored as given; each element fills the placeholder with its index.
        super(aMessageKey, args);
    }

    /*
    * Default Constructor with Throwable, MessageKey, message arguments(aMessageArgs)
    * parameters
    * @param aRootException java.lang.Throwable
    * @param aMessageKey java.lang.String
    * @param aMessageArgs java.lang.Object[]
    */
    public BusinessException(Throwable e, String aMessageKey, Object[] aMessageArgs) {
        // Copies the rethrow flag from the cause if it is a BaseException.
        super(e, aMessageKey, aMessageArgs);
    }

    /*
    * Default Constructor with Throwable, MessageKey, message argument(anArg)
    * parameters
    * @param aRootException java.lang.Throwable
    * @param aMessageKey java.lang.String
    * @param aMessageArg java.lang.Object
    */
    public BusinessException(Throwable e, String aMessageKey, Object aMessageArg) {
        // A null argument still becomes a one-element array, unlike the Object[] overload.
        super(e, aMessageKey, aMessageArg);
    }
}
