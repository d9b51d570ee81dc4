package com.map.j2ee.mail;

import com.map.j2ee.exceptions.FrameworkException;

/**
 * Mail exceptions.
 */
public class MailException extends FrameworkException {


	/**
	 * @param ex Exception causing the error
	 */
	public MailException(Throwable ex) {
		// Each constructor passes its arguments unchanged to FrameworkException; string arguments
		// are resource keys such as "errors.mail.address".
		super(ex);
	}
	/**
	 * @param ex Exception causing the error
	 * @param aMessageKey Key of the message
	 */
	public MailException(Throwable ex, String aMessageKey) {
		super(ex, aMessageKey);
	}
	/**
	 * @param ms Message of the error
	 */
	public MailException(String ms) {
		super(ms);
	}
	
	/**
	 * @param aMessageKey Resource Key of the message
	 * @param anArg Argument of the message
	 */
	public MailException(String aMessageKey, Object anArg) {
		super(aMessageKey,anArg);
	}

    public MailException(Throwable e, String aMessageKey, Object aMessageArg ) {
        super(e, aMessageKey, aMessageArg);
    }
    
    /**
     * Array form for messages taking several arguments.
     */
    public MailException(String aMessageKey, Object[] args){
        super(aMessageKey, args);
    }
    
    public MailException(Throwable e, String aMessageKey, Object[] aMessageArgs ) {
        super(e, aMessageKey, aMessageArgs);
    }


}
