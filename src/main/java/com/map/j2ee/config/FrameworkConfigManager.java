package com.map.j2ee.config;

import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * <p> Este tipo implementa el manager de carga del fichero de propiedades para
 * el framework.
 */
public class FrameworkConfigManager {

	/**
	 * Both fields are static: only the first successful init fills them, and every getter reads
	 * configFile directly.
	 */
	private static FrameworkConfigManager instance= null;
	private static Properties configFile = null;
	static Logger logger = Logger.getLogger(FrameworkConfigManager.class);
	

	/**
	 * configFile is assigned before load, so if load fails the static field still holds an empty
	 * or partly filled Properties.
	 */
	private FrameworkConfigManager(InputStream fileProperties) throws FrameworkConfigException {
		
		try {
			configFile = new Properties();
			//Carga de propiedades desde fichero
			configFile.load(fileProperties);
		} catch (IOException ioe){
			logger.error("Error en la carga del fichero de propiedades "+fileProperties.getClass().getName(), ioe);
			throw new FrameworkConfigException(ioe, ioe.getMessage());
		}
	}
	
	/**
	 * Only the first call loads anything; later calls are ignored even with a different stream.
	 * Until it has run, every getter throws NullPointerException.
	 */
	public static void init(InputStream fileProperties) throws FrameworkConfigException{
		if(instance==null){
			instance = new FrameworkConfigManager(fileProperties);
		}
	}
	
	/**
	 * Obtiene el valor booleano para la clave indicada
	 * 
	 * @param key
	 * @return
	 */
	public static boolean getBooleanValue(String key){
		// A missing key gives false, and any text other than "true" in any letter case also gives
		// false.
		return (new Boolean(configFile.getProperty(key))).booleanValue();
	}

	/**
	 * Obtiene el valor booleano para la clave indicada o defaultValue si no existe esta clave en el
	 * fichero de propiedades
	 * 
	 * @param key
	 * @param defaultValue
	 * @return boolean
	 */
	public static boolean getBooleanValue(String key, boolean defaultValue){
		String value = configFile.getProperty(key);
		
		return (value != null ? ((new Boolean(value)).booleanValue()) : defaultValue);
	}
	
	/**
	 * Obtiene el Date para la clave indicada
	 * 
	 * @param key
	 * @return Date
	 */
	public static Date getDateValue(String key) throws ParseException{
		// Parsed with the default locale's date format; a missing key gives a null argument to
		// parse.
		return DateFormat.getDateInstance().parse(configFile.getProperty(key));
	}

	/**
	 * Obtiene el Date para la clave indicada o defaultValue si no existe esta clave en el
	 * fichero de propiedades
	 * 
	 * @param key
	 * @param defaultValue
	 * @return Date
	 */
	public static Date getDateValue(String key, Date defaultValue) throws ParseException{
		String value = configFile.getProperty(key);
		
		return (value != null ? (DateFormat.getDateInstance().parse(value)) : defaultValue);
	}
	
	/**
	 * Obtiene el entero para la clave indicada
	 * 
	 * @param key
	 * @return
	 */
	public static int getIntValue(String key){
		// A missing or non-numeric value throws NumberFormatException.
		return Integer.parseInt(configFile.getProperty(key));
	}
	
	/**
	 * Obtiene el entero para la clave indicada o defaultValue si no existe esta clave en el
	 * fichero de propiedades
	 * 
	 * @param key
	 * @param defaultValue
	 * @return int
	 */
	public static int getIntValue(String key, int defaultValue){
		
		String value = configFile.getProperty(key);
		
		// The default applies only when the key is absent; a present but non-numeric value still
		// throws.
		return (value != null ? Integer.parseInt(value) : defaultValue);
	}
	
	/**
	 * @return Returns the props.
	 */
	public static Properties getProperties() {
		// Returns the shared live Properties object, so changes made by callers are seen by every
		// getter.
		return configFile;
	}
	
	/**
	 * Obtiene el valor para la clave
	 * 
	 * @param key
	 * @return
	 */
	public static String getValue(String key){
		return configFile.getProperty(key);
	}
	
	/**
	 * Obtiene el valor para la clave o defaultValue si en fichero 
	 * no existe elemento con la clave specificada.
	 * 
	 * @param key
	 * @param defaultValue
	 * @return String
	 */
	public static String getValue(String key, String defaultValue){
		String value = configFile.getProperty(key);
		
		return (value != null ? value : defaultValue);
	}		
}
