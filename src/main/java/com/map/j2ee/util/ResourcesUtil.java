package com.map.j2ee.util;

import java.io.InputStream;
import java.net.URL;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.util.HashMap;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

/**
 * <p>Utilitats de recursos</p>
 * 
 */
public final class ResourcesUtil {

	/**
	 * ApplicationResources nom de ficheros properties per defecte
	 */
	public static final String APPLICATION_RESOURCES = "ApplicationResources";

	/**
	 * Instancia de recursos carregats
	 */
	public static final HashMap loadedResources = new HashMap();

	/** Prefixo fitxers de propietats */
	private static final String FILE_PROTOCOL = "file:/";

	/** Logger */
	static Logger logger = Logger.getLogger(ResourcesUtil.class);

	/**
	 * <p>Bus a un InputStream con el recurso especificado.</p>
	 * 
	 * @param clazz Clase a la que hace refencia el recurso
	 * @param nombre Nom del recurso (relatiu al path des de la classe)
	 *
	 * @see Class#getResourceAsStream
	 * @see Thread#getContextClassLoader
	 * @see ClassLoader#getResourceAsStream
	 *
	 * @return Resource <code>InputStream</code>, nul si no es troba
	 *
	 */
	public static InputStream getResourceAsStream(Class clazz, String nombre) {
		
		// Utilizamos el Class Loader de contexto
		// El contexto puede ser dentro del Server J2EE o en standalone por la UI
		InputStream objetoInput = null;
		try {	
			// A null context class loader throws NullPointerException here; it is caught, and the
			// file lookup then runs.
			objetoInput = Thread.currentThread().getContextClassLoader().getResourceAsStream(nombre); 
		} catch (Exception ex1) {
			if(logger.isDebugEnabled()) logger.debug("ResourcesUtil.getResourceAsStream() No puede cargar de ..." + nombre);
		}
		//fem un interim per a cercar als directoris de la classe que el crida.
		try {
			if (objetoInput==null) {
				//fem un interim per a trobar els fitxers de configuracio fora del classpat
				if(logger.isDebugEnabled()) logger.debug("ResourcesUtil.getResourceAsStream() Intentando de ..." + FILE_PROTOCOL + getClassLoaderPath(clazz)+ nombre);
				// Builds a file URL from the directory holding the code source, for example file:/
				// + opt/app/lib/ + name. When getClassLoaderPath returns null, the text null is
				// put into the URL, so opening it fails.
				URL url = new URL(FILE_PROTOCOL + getClassLoaderPath(clazz)+ nombre);
				objetoInput = url.openStream();
			}
		} catch (Exception ex2) {
			if(logger.isDebugEnabled()) logger.debug("ResourcesUtil.getResourceAsStream() No puede cargar de ..." + FILE_PROTOCOL + getClassLoaderPath(clazz)+ nombre);
		}
		
		// The last fallback resolves the name relative to clazz's package unless it starts with a
		// slash.
		return objetoInput == null ? clazz.getResourceAsStream(nombre) : objetoInput;
	}

	/**
	 * <p>Bus a un Url con el recurso especificado.</p>
	 * 
	 * @param clazz Clase a la que hace refencia el recurso
	 * @param nombre Nom del recurso (relatiu al path des de la classe)
	 * 
	 * @see Class#getResource
	 * @see Thread#getContextClassLoader
	 * @see ClassLoader#getResource
	 *
	 * @return Resource <code>URL</code>, nul si no es troba
	 *
	 */
	public static URL getResource (Class clazz, String nombre) {
		
		// Utilizamos el Class Loader de contexto
		// El contexto puede ser dentro del Server J2EE o en standalone por la UI
		URL url = null;
		try {
			url = Thread.currentThread().getContextClassLoader().getResource(nombre);
		} catch (Exception ex1) {
			if(logger.isDebugEnabled()) logger.debug("ResourcesUtil.getResource() No puede cargar de ..." + nombre);
		}
		//fem un interim per a cercar als directoris de la classe que el crida.
		try {
			if (url==null) {
				//fem un interim per a trobar els fitxers de configuracio fora del classpat
				if(logger.isDebugEnabled()) logger.debug("ResourcesUtil.getResource() Intentando de ..." + FILE_PROTOCOL
                                                        + getClassLoaderPath(clazz)+nombre);
				// The URL is kept only if the file can be opened; otherwise clazz.getResource is
				// tried.
				URL fileUrl = new URL(FILE_PROTOCOL + getClassLoaderPath(clazz)+nombre);
				fileUrl.openStream().close();
				url = fileUrl;
			}
		}
		catch (Exception ex2) {
			if(logger.isDebugEnabled()) logger.debug("ResourcesUtil.getResource() No puede cargar de ..." + FILE_PROTOCOL
                                             + getClassLoaderPath(clazz)+nombre);
		}
		return url == null ? clazz.getResource(nombre) : url;		
	}
	
	/**
	 * <p>Obtenim el path absolut de la clase</p>
	 * 
	 * @param clazz Clase que busquem el seu path absolut
	 * @return Path absolut de la clase, nul si no es troba
	 */
	public static String getClassLoaderFullPath(Class clazz) { 

		String fullPath = null;
		try {
			//busquem el full source path de la classe
			ProtectionDomain protectionDomain = clazz.getProtectionDomain();
			CodeSource codeSource = protectionDomain.getCodeSource(); 
			fullPath = codeSource.getLocation().toString();
		} catch(Exception exc) {
			return null;
		}
		return fullPath;
	}

	/**
	 * <p>Obtenim el path absolut eliminant el protocol file: de la clase</p>
	 * 
	 * @param clazz Clase que busquem el seu path absolut
	 * @return Path absolut de la clase, nul si no es troba
	 */
	public static String getClassLoaderPath(Class clazz) { 

		String searchPath = null;
		try {
			//busquem el full source path de la classe
			String fullPath = getClassLoaderFullPath(clazz);
			int last;
			
			//extraiem el source path de la classe
			if (fullPath.startsWith(FILE_PROTOCOL)) { 
				last = fullPath.lastIndexOf('/');
				// Keeps everything up to the last slash: for a jar that is its folder, for a
				// classes directory ending in a slash it is the whole directory.
				searchPath = fullPath.substring(0, last + 1);
				searchPath = searchPath.substring(FILE_PROTOCOL.length());
			}
		} catch(Exception exc) {
			return null;
		}
		return searchPath;
	}

 	/**
	 * <p>Obte la traduccio associada al codi de la definicio 
	 * en el arxiu de literals del resource bundle associada als arxius acabats
	 * en l'extencio indicada</p>
	 * <p> Si no troba un missatge associat, llavors retorna el message supplit.</p>
	 * @param key clau del diccionari literals
	 * @param locale localitzacio actual.
	 */
	public static String getResoucesMessage(String key, Locale locale) {

		// loadedResources is a plain HashMap shared by every caller without synchronisation. It
		// caches bundles per locale string, and a null locale throws NullPointerException outside
		// the catch block.
		ResourceBundle bundle = null;
		if (key == null) {
			return "";
		}
		String trad = key;
		try {
			if (loadedResources.containsKey(locale.toString())) {
				bundle = (ResourceBundle) loadedResources.get(locale.toString());
			} else {
				bundle = ResourceBundle.getBundle(ResourcesUtil.APPLICATION_RESOURCES, locale);
				if (bundle != null) {
					loadedResources.put(locale.toString(), bundle);
				}
			}
			if (bundle != null) {
				// A missing key is caught below and the key itself is returned as the text.
				trad = bundle.getString(key);
			}
		} catch (MissingResourceException err) {
		}

		return (trad != null) ? trad : key;
	}
}
