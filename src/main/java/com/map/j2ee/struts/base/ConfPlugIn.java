package com.map.j2ee.struts.base;

import com.map.j2ee.base.config.ConfigException;
import com.map.j2ee.base.config.DigesterDriver;

import javax.servlet.ServletException;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionServlet;
import org.apache.struts.action.PlugIn;
import org.apache.struts.config.ModuleConfig;

/**
 * Plugin encargado de cargar el fichero de configuración.
 * Para trabajar con este objeto, hay que pasarle el nombre del fichero que contiene
 * la configuración.
 * 
 */
public class ConfPlugIn implements PlugIn {
	
	static Logger logger = Logger.getLogger(ConfPlugIn.class);
	
	private String filename;
	
	/**
	 * A configuration parse error aborts plug-in startup by rethrowing it as a ServletException.
	 */
	public void init(ActionServlet servlet, ModuleConfig config) throws ServletException{
		try{
			// Cargamos la configuración...
	 		initConfigurations();
	 	}
		catch(ConfigException e){
			logger.error("ConfigException durante el parseo del fichero de configuración (ConfPlugIn)",e);
			throw new ServletException(e);
		}
	}

	public void destroy(){
		//La configuración no se descarga en ningun caso...
	}

	/**
	 * Inicia las configuraciones con los fichero XML.
	 * Este metodo utiliza el objeto DigesterDriver -responsable del
	 * parseo de ficheros XML-.
	 * @throws ConfigException
	 */
	private void initConfigurations() throws ConfigException{
		DigesterDriver tmpDig = new DigesterDriver();
		// The file name comes from the plug-in property set through setFilename and may be null if
		// it was not configured.
		tmpDig.parseFile(this.getFilename());
	}
	
	public String getFilename() {
		return filename;
	}
	/**
	 * Asigna el nombre del fichero de configuración
	 * @param filename
	 */
	public void setFilename(String filename) {
		this.filename = filename;
	}
}
