package com.map.j2ee.i18n;

import java.util.Locale;

import org.springframework.context.MessageSource;
import org.springframework.context.support.ResourceBundleMessageSource;

/**
 * 
 * Se crea un Singleton que mantendra todo el tema de internazionalizacion.
 * Posee nombres de los ResourceBundle (framework y application).
 * Tiene metodos para obtener el mensaje deseado.
 */
public class GenericResourceBundle {
	
	public static final String APPLICATION_RESOURCES = "ApplicationResources";
	public static final String FRAMEWORK_RESOURCES = "FrameworkResources";
	
	/**
	 * Singleton instance
	 */
	private static GenericResourceBundle instance;
	
	private MessageSource msgSrc;
	
	/**
	 * Default constructor
	 */
	public GenericResourceBundle(){}
	
	/**
	 * Constructor
	 * 
	 * @param aMsgSrc
	 */
	public GenericResourceBundle(MessageSource aMsgSrc){
		// The new object's own source is never set. The argument goes to the shared singleton, so
		// creating any instance reconfigures every caller.
		final GenericResourceBundle tmpInstance = getInstance();
		if (tmpInstance != null) {
			tmpInstance.setMsgSrc(aMsgSrc);
		}
	}
	
	/**
	 * Access's only method to retrive the singleton instance
	 * @return Singleton instance
	 */
	public static synchronized GenericResourceBundle getInstance(){
		if (instance == null){
			instance = new GenericResourceBundle();
		}
		return instance;
	}
	
	/* @see java.lang.Object#clone() */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Cloning is refused so the singleton cannot be copied.
		throw new CloneNotSupportedException(); 
	}

 	public String getMessage(String messageKey) {
 		// This uses the JVM default locale, not a per-request one.
 		Locale currentLocale = Locale.getDefault();
 		return getMessage(messageKey, currentLocale);
 	}

 	public String getMessage(String messageKey, Locale currentLocale){
 		return getMessage(messageKey, currentLocale, null) ;
 	}	

	public String getMessage(String messageKey, Locale currentLocale, String defaultMessage){
		// Every instance resolves through the singleton's source, so which instance is called
		// makes no difference.
		GenericResourceBundle instance = GenericResourceBundle.getInstance();
		MessageSource msgSrc = instance.getMsgSrc();
		return msgSrc.getMessage(messageKey, null, defaultMessage, currentLocale);
	}
	
	public String getMessage(String messageKey, Locale currentLocale, String defaultMessage, Object[] args){
		GenericResourceBundle instance = GenericResourceBundle.getInstance();
		MessageSource msgSrc = instance.getMsgSrc();
		return msgSrc.getMessage(messageKey, args, defaultMessage, currentLocale);
	}
	
	/**
	 * @return Returns the msgSrc.
	 */
	public MessageSource getMsgSrc() {
		// On first read, the source is filled lazily with the default bundles.
		if (msgSrc == null) {
			setDefaultMsgSrc();	
		}
		return msgSrc;
	}

	/**
	 * @param msgSrc The msgSrc to set.
	 */
	public void setMsgSrc(MessageSource msgSrc) {
		this.msgSrc = msgSrc;
	}


	/**
	 * Method that configurates a default ResourceBundleMessageSource.
	 */
	public void setDefaultMsgSrc(){
		// This always writes into the singleton, never into this object, and does nothing until
		// the singleton exists.
		if (instance != null){
			ResourceBundleMessageSource resourceBundle = new ResourceBundleMessageSource();
			// Basenames are searched in order, so a key defined in both bundles resolves from
			// ApplicationResources.
			String tmpbasenames[] = {APPLICATION_RESOURCES, FRAMEWORK_RESOURCES};
			resourceBundle.setBasenames(tmpbasenames);
			instance.setMsgSrc(resourceBundle);
		}
	}
}
