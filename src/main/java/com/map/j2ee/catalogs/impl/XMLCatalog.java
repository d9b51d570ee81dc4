package com.map.j2ee.catalogs.impl;

import com.map.j2ee.catalogs.internal.CatalogElement;
import com.map.j2ee.catalogs.internal.CatalogHashMapSupport;
import com.map.j2ee.config.struts.FrameworkConfigPlugIn;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Locale;

import org.apache.commons.digester.Digester;
import org.apache.log4j.Logger;

/**
 * Description: Clase que implementa un catalog leyendo un documento
 * en formato XML. El DTD para un archivo XML de catalogos desde 
 * archivos xml es el siguiente: 
 *
 * <pre>
 * 	&lt;?xml version="1.0" encoding="ISO-8859-1" standalone="no"?&gt;
 * 	&lt;!DOCTYPE Catalog SYSTEM "Catalog.dtd"&gt;
 *  &lt;Catalog&gt;
 * 		&lt;elemento-lista valor="AC"&gt;AGUASCALIENTES&lt;/elemento-lista&gt;
 * 		&lt;elemento-lista valor="BC"&gt;BAJA CALIFORNIA NORTE&lt;/elemento-lista&gt;
 * 		&lt;elemento-lista valor="BS"&gt;BAJA CALIFORNIA SUR&lt;/elemento-lista&gt;
 *  &lt;/Catalog&gt;
 *</pre>
 *
 * <p>El contenido de estarequiere un archivo con el siguiente DTD:<br>
 * <pre>
 * 	&lt;?xml version="1.0" encoding="ISO-8859-1"?&gt;
 * 	&lt;!ELEMENT Catalog (elemento-lista)*&gt;
 * 	&lt;!ELEMENT elemento-lista (#PCDATA)&gt;
 * 	&lt;!ATTLIST elemento-lista valor CDATA #REQUIRED&gt;
 * 	&lt;!ATTLIST elemento-lista &gt;
 *</pre>
 *
 */
public class XMLCatalog extends CatalogHashMapSupport {
	// ruta del archivo que contiene los datos del catalogo
	private String mPath;

	// nombre del archivo xml que contiene los datos del catalogo
	private String mFileName;

	// nombre del Tag que se utilizara para la busqueda dentro del archivo XML 
	private String mLookupTag;

	// valor a utilizar para la busqueda dentro del arhivo XML
	private String lookupValue;

	// locale por default en caso de no encontrar el archivo del idioma solicitado
	private String mDefaultLocale = Locale.getDefault().toString();
	
	// locale que se utilizará para la búsqueda
	private String mLocale;
	
	private static Logger logger = Logger.getLogger(XMLCatalog.class);

	
	private XMLCatalog() {
	}

	public XMLCatalog(String basePath, String locale, String fileName,
			String lookupTag, String aLookupValue, String defaultLocale) {
		this.mPath = basePath;
		this.mFileName = fileName;
		this.mLookupTag = lookupTag;
		this.lookupValue = aLookupValue;
		this.mLocale = locale;
		this.mDefaultLocale = defaultLocale;
	}
	
	/**
	 * Formatea el nombre del archivo xml 
	 * @param useDefaultLocale Si es <code>true</code> utiliza el <em>locale</em> por default
	 * <code>mDefaultLocale</code>
	 * @return nombre del archivo xml con el path relativo a la WebApp
	 */
	private String getFullPath(boolean useDefaultLocale) {
		if (! useDefaultLocale) {
            // Path layout is webapp root + mPath + "/" + locale + "/" + file name.
            return FrameworkConfigPlugIn.ABSOLUTE_WEBAPP_PATH +
              this.mPath + "/" + this.mLocale + "/" + this.mFileName;
		} else {
            return FrameworkConfigPlugIn.ABSOLUTE_WEBAPP_PATH +
              this.mPath + "/" + this.mDefaultLocale + "/" + this.mFileName;
		}
	}

	/**
	 * Utiliza la API de Digester para los parseo de archivo XML
	 * @param path nombre del archivo xml con su ruta
	 * @see org.apache.commons.digester.Digester
	 */
	public void digest(String path) {
		String defaultPath = getFullPath(true);
		
		try {
			Digester digester = new Digester();
			// The DTD is not enforced, so documents with an unexpected structure parse without a
			// validation error.
			digester.setValidating(false);
			digester.push(this);
			digester.addObjectCreate("Catalog/elemento-lista",
					CatalogElement.class);
			String[] attrs = new String[] {"valor"};
			String[] props = new String[] {"valor"};
			// When a lookup tag is set, that attribute is also copied into each element's
			// lookupValue property.
			if (!this.mLookupTag.equals("")) {
				attrs = new String[] {attrs[0], this.mLookupTag};
				props = new String[] {props[0], "lookupValue"};
			}
			digester.addSetProperties("Catalog/elemento-lista", attrs, props);
			// The element's text body becomes its description, and the valor attribute becomes its
			// key.
			digester.addCallMethod("Catalog/elemento-lista", "setDescription", 0);
			digester.addSetNext("Catalog/elemento-lista", "addElement");
			File input = new File(path);
			digester.parse(input);
			// Si el archivo leido fue el del <em>locale</em> por default,
			// se asigna ese <em>locale</em> como el actual
			if (path.equals(defaultPath)) {
				this.mLocale = this.mDefaultLocale;
			}
		} catch (FileNotFoundException e) {
			// The fallback runs only once: a missing default-locale file is logged and no further
			// retry happens.
			if (path.equals(defaultPath)) {
				logger.error("XML File not found: " + path + " with default locale: " + mDefaultLocale.toString(), e);				
			} else {
				// Carga el idioma por defecto
				logger.error("XML File not found: " + path + ". Trying default locale: " + mDefaultLocale.toString());
				// Retries with the default locale file; elements already loaded stay in the map.
				digest(defaultPath);
			}
		} catch (Exception e) {
			logger.error("Error:", e);
		}
	}
	
	public void reload() {
		digest(getFullPath(false));
	}

	public boolean checkLookup(String value) {
		// Without a lookup tag the parent's check is used; otherwise only the configured lookup
		// value passes.
		if (this.mLookupTag.equals("")) {
			return super.checkLookup(value);
		} else return value.equals(this.lookupValue);
	}
}
