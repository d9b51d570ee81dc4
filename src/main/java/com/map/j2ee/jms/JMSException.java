package com.map.j2ee.jms;

import com.map.j2ee.exceptions.FrameworkException;

/**
 * Excepción del módulo JMS
 *
 */
public class JMSException extends FrameworkException {

	/**
	 * This shares its simple name with javax.jms.JMSException. Inside this package the bare name
	 * means this class, so the JMS API type must be written fully qualified.
	 */
	private static final long serialVersionUID = -4398066301735660915L;
	
	/**
	 * Constructor
	 * @param e
	 */
	public JMSException(Throwable e){
		super(e);
	}
	
	/**
	 * Constructor
	 * @param e
	 * @param aMessageKey
	 */
	public JMSException(Throwable e, String aMessageKey){
		super(e, aMessageKey);
	}

	/**
	 * Constructor
	 * @param aMessageKey
	 */
	public JMSException(String aMessageKey){
		super(aMessageKey);
	}
	
	/**
	 * Constructor
	 * @param aMessageKey
	 * @param anArg
	 */
	public JMSException(String aMessageKey, Object anArg){
		// Passing an Object[] selects the args overload below, not this one. A single value comes
		// here.
		super(aMessageKey, anArg);
	}
	
	/**
	 * Constructor
	 * @param aMessageKey
	 * @param args
	 */
	public JMSException(String aMessageKey, Object[] args){
		super(aMessageKey,args);
	}

	/**
	 * Constructor
	 * @param e
	 * @param aMessageKey
	 * @param aMessageArgs
	 */
	public JMSException(Throwable e, String aMessageKey,
				Object[] aMessageArgs) {
		super(e, aMessageKey, aMessageArgs);
	}

	/**
	 * Constructor
	 * @param e
	 * @param aMessageKey
	 * @param aMessageArg
	 */
	public JMSException(Throwable e, String aMessageKey,
				Object aMessageArg) {
		// Passing an Object[] selects the array overload above instead.
		super(e, aMessageKey, aMessageArg);
	}
}
