package com.map.j2ee.exceptions.handler;

/**
 * 
 * com.map.j2ee.exceptions.handler - ExceptionConstants
 * 
 * 
 * Constantes para la gestion de las excepciones.
 * 
 */
public interface ExceptionConstants {

	/**
	 * File name for error configuration.
	 */
	public final static String EXCEPTION_CONFIG_FILE="exception-config.xml";
	
	/**
	 * Tag for exception definition .
	 */
	public final static String EXCEPTION="exception";
	
	/**
	 * Tag for exception definition. This exception are not shown.
	 */
	public final static String BASE_EXCEPTION="base-exception";
	
	/**
	 * Tag for error definition.
	 */
	public final static String ERROR="error";
	
	/**
	 * Key for attribute name for errors in execution time.
	 */
	public final static String ERROR_MESSAGE="errorMessage";
	
	/**
	 * Tag for forward definition.
	 */
	public final static String FORWARD="forward";
	
	/**
	 * Tag for class definition.
	 */
	public final static String CLASS="class";
	
	
	/**
	 * Tag for name definition.
	 */
	public final static String NAME="name";
	
	/**
	 * Tag for redirectable hander.
	 */
	public final static String REDIRECTABLE_HANDLER="redirectableHandler";
	
	/**
	 * Tag for notificable hander.
	 */
	public final static String NOTIFICABLE_HANDLER="notificableHandler";
	
	/**
	 * Tag for auditable hander.
	 */
	public final static String AUDITABLE_HANDLER="auditableHandler";
	
	/**
	 * Tag for recoverable hander.
	 */
	public final static String RECOVERABLE_HANDLER="recoverableHandler";
	
	/**
	 * Tag for notification type.
	 */
	public final static String NOTIFICATION_TYPE="notificationType";
	
	/**
	 * Tag for auditing log level.
	 */
	public final static String LOG_LEVEL="logLevel";
	
	/**
	 * Tag for auditing type.
	 */
	public final static String AUDITING_TYPE="auditingType";
	
	/**
	 * Tag for number of attempts.
	 */
	public final static String ATTEMPTS_NUMBER="attemptsNumber";
	
	
	/**
	 * Name of the tag "spanish".
	 */
	public static final String SPANISH_LANG_ERROR = "spanish";
	
	/**
	 * Name of the tag "alternativeLang".
	 */
	public static final String ANOTHER_LANG_ERROR = "alternativeLang";
	
	/**
	 * Name of the tag "description" 
	 */
	public static final String DESCRIPTION = "description";

	/**
	 * Keyword for identifier a recoverable error.
	 */
	public static final String YES = "yes";
	
	/**
	 * Keyword for identifier a recoverable error.
	 */
	public static final String REATTEMPTS = "re-attempts";

	
	
	
}
