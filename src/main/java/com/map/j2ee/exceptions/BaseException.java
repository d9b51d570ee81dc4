package com.map.j2ee.exceptions;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Class for common exception properties/methods.
 */
public class BaseException extends Exception {
    // Constants
    public static final String APPLICATION_RESOURCES = "ApplicationResources";
    /**
     * Stays null unless a constructor or setRootCause supplies one; getCause reports it as the
     * Throwable cause.
     */
    private Throwable rootCause = null;
    /**
     * Starts as an empty list, so addException works without a prior setExceptions call.
     */
    private Collection exceptions = new ArrayList();
    private String messageKey = null;
    /**
     * Passed straight to MessageFormat.format, so a null array formats the pattern without
     * substitution.
     */
    private Object[] messageArgs = null;
    
    // Special rethrow flag, default is false.
    private Boolean boRechargeInput = new Boolean(false);

    /*
    * Constructor with a Throwable parameter only
    * @param aRootException java.lang.Throwable
    */
    public BaseException(Throwable e) {
        // This constructor leaves messageKey null, so getLocalizedMessage(Locale) returns an empty
        // string for it.
        rootCause = e;
        // Copies the rethrow flag from the cause when the cause is itself a BaseException.
        mPutRechargeInput(e);
    }

    /*
    * Constructor with a Throwable parameter, MessageKey parameter
    * @param aThrowable Throwable
    * @param aMessageKey MessageKey
    */
    public BaseException(Throwable e, String aMessageKey) {
        // The cast picks the Object[] constructor, which leaves messageArgs null instead of
        // wrapping null in a one-element array.
        this(e, aMessageKey, (Object[])null);
    }

    /*
    * Constructor with a MessageKey parameter
    * @param aMessageKey MessageKey
    */
    public BaseException(String aMessageKey) {
        // Passing null as the root means the rethrow flag keeps its false default.
        this(null, aMessageKey, (Object[])null);
    }

    /*
    * Constructor with a MessageKey, Object
    * parameter
    * @param aMessageKey MessageKey
    * @param anArg Object
    */
    public BaseException(String aMessageKey, Object anArg) {
        // Wraps a single argument so it fills placeholder {0}; a null argument still yields a
        // one-element array.
        Object[] args = {anArg};
        // This path never calls mPutRechargeInput, so the flag stays false.
        rootCause = null;
        messageKey = aMessageKey;
        messageArgs = args;
    }

    /*
    * Constructor with a MessageKey, Object[] parameter
    * @param aMessageKey MessageKey
    * @param anArrayArgs Object[]
    */
    public BaseException(String aMessageKey, Object[] anArrayArgs) {
        this(null, aMessageKey, anArrayArgs);
    }

    /*
    * Constructor with Throwable, MessageKey
    * and Object[] parameters
    * @param aRootException Throwable
    * @param aMessageKey MessageKey
    * @param anArrayArgs Object[]
    */
    public BaseException(Throwable e, String aMessageKey, Object[] anArrayArgs) {
        rootCause = e;
        messageKey = aMessageKey;
        messageArgs = anArrayArgs;
        // Must run after rootCause is set only by convention; it reads the parameter, not the
        // field.
        mPutRechargeInput(e);
    }

    /*
    * Constructor with Throwable, MessageKey
    * and aMessageArg parameters
    * @param aRootException Throwable
    * @param aMessageKey MessageKey
    * @param aMessageArg Object
    */
    public BaseException(Throwable e, String aMessageKey, Object aMessageArg) {
        // A null aMessageArg becomes {null}, which differs from the Object[] overload that keeps
        // args null.
        Object[] args = {aMessageArg};
        rootCause = e;
        messageKey = aMessageKey;
        messageArgs = args;
        mPutRechargeInput(e);
    }

    /*
    * Method to return RootCause
    * @return Throwable
    */
    public Throwable e() {
        // Returns the same value as getRootCause.
        return rootCause;
    }

    /*
    * Method to return RootCause
    * @return Throwable
    */
    public Throwable getRootCause() {
        return rootCause;
    }

    /*
    * Links RootCause into the Throwable cause chain
    * @return Throwable
    */
    public Throwable getCause() {
        return rootCause;
    }

    /*
    * Method to set RootCause
    * @param aRootException Throwable
    */
    public void setRootCause(Throwable e) {
        // Does not update the rethrow flag; only constructors copy it from a wrapped
        // BaseException.
        rootCause = e;
    }

    /*
    * Method to return exceptions
    * @return Collection
    */
    public Collection getExceptions() {
        return exceptions;
    }

    /*
    * Method to set exceptions
    * @param aExceptions Collection
    */
    public void setExceptions(Collection aExceptions) {
        // Replaces the list by reference; a null argument makes addException throw
        // NullPointerException.
        exceptions = aExceptions;
    }

    /*
    * Method to return messageKey
    * @return String
    */
    public String getMessageKey() {
        return messageKey;
    }

    /*
    * Method to set messageKey
    * @param aMessageKey Ljava.lang.String
    */
    public void setMessageKey(String aMessageKey) {
        messageKey = aMessageKey;
    }

    /*
    * Method to return messageArgs
    * @return Object[]
    */
    public Object[] getMessageArgs() {
        return messageArgs;
    }

    /*
    * Method to set messageArgs
    * @param aMessageArgs Object[]
    */
    public void setMessageArgs(Object[] aMessageArgs) {
        messageArgs = aMessageArgs;
    }

    /*
    * Method to add exception
    * @param exc BaseException
    */
    public void addException(BaseException exc) {
        // Requires exceptions to be non-null; duplicates are kept since the default is an
        // ArrayList.
        exceptions.add(exc);
    }

    /*
    * Print stack trace with localized
    * message
    */
    public void printStackTrace() {
        // Routes the no-argument form through the PrintStream overload so both print to standard
        // error.
        printStackTrace(System.err);
    }

    /*
    * get message with localized
    * message
    */
    public String getLocalizedMessage(Locale currentLocale) {
        // Resource bundle to look up
        ResourceBundle messages = null;
        // Local formatter
        MessageFormat formatter = new MessageFormat("");
        // The locale must be set before applyPattern, since number and date formats in the pattern
        // are built from it.
        formatter.setLocale(currentLocale);

        // A null key yields an empty string, which getLocalizedMessage() treats as not found.
        if (messageKey == null) {
            return "";
        }

        // Starts as the key so the fallback branch has something to return if lookup fails.
        String message = messageKey;

        try {
            // Looks up ApplicationResources for the given locale, falling back through the
            // bundle's parent chain.
            messages = ResourceBundle.getBundle(APPLICATION_RESOURCES,
                    currentLocale);
            message = messages.getString(messageKey);

            // A pattern such as "Item {0} not found" with args {"42"} formats to "Item 42 not
            // found".
            formatter.applyPattern(messages.getString(messageKey));
        } catch (MissingResourceException mre) {
            // Missing bundle or key: the formatter keeps its empty pattern
        }

        // getString never returns null, so on a missing bundle or key the format call below runs
        // on the empty pattern and returns an empty string.
        if (message != null) {
            return formatter.format(messageArgs);
        } else {
            // return message key when no message was resolved
            return messageKey;
        }
    }

    /*
    * Method to get message with localized
    * message
    */
    public String getLocalizedMessage() {
        // Uses the JVM default locale for the lookup.
        String messageLoc = getLocalizedMessage(Locale.getDefault());

        // If no localized message was found
        if ((messageLoc.equals(messageKey)) || (messageLoc.equals(""))) {
            // Falls back to Exception's own message, which is null for every constructor here
            // since none passes a message to super.
            messageLoc = super.getLocalizedMessage();
        }

        return messageLoc;
    }

    /**
     * Flag to rethrow the input to its consumer
     */
    public void mRechargeInput() {
    	// Once set, later BaseExceptions built around this one inherit the flag.
    	boRechargeInput = new Boolean(true); 
    }

    /**
     * 
     * @return the rethrow input flag    
     */
    public boolean getRechargeInput() {
        return this.boRechargeInput.booleanValue();
    }
    /**
     * If a wrapped exception has the sign to recharge. Use this
     * sign to let the out exception rethrow input flag comes same
     * @param aThandleThrowable
     */
    private void mPutRechargeInput(Throwable aThandleThrowable) {
    	if ((aThandleThrowable) instanceof BaseException) {
    		// Only BaseException causes carry the flag; any other Throwable leaves the default
    		// false.
    		boRechargeInput = 
    			new Boolean(((BaseException)aThandleThrowable).getRechargeInput());
    	}
    }
}
