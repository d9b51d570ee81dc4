/*
 * Struts plug-in that, when the module starts, stores the web application's real root path in a
 * public static field and hands the configured properties resource to FrameworkConfigManager,
 * which keeps the loaded values in static state for the whole application. A load failure reaches
 * Struts as a ServletException.
 */
package com.map.j2ee.config.struts;

import com.map.j2ee.config.FrameworkConfigException;
import com.map.j2ee.config.FrameworkConfigManager;
import com.map.j2ee.util.ResourcesUtil;

import java.io.InputStream;

import javax.servlet.ServletException;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionServlet;
import org.apache.struts.action.PlugIn;
import org.apache.struts.config.ModuleConfig;

/**
 * <p>Plug-in de Struts de configuración de las propiedades del framework. </p>
 */
public class FrameworkConfigPlugIn implements PlugIn {

	public static final String PROPERTIES_DEFAULT_FILENAME = "framework.properties";
	/**
	 * Starts as the process working directory and is replaced by the servlet context's real path
	 * for "." each time init runs, so code that reads it before init sees the working directory.
	 */
	public static String ABSOLUTE_WEBAPP_PATH = System.getProperty("user.dir");
	static Logger logger = Logger.getLogger(FrameworkConfigPlugIn.class);
	private String configurationFile;
	 
	public FrameworkConfigPlugIn() {
		super();
	}
	/**
	 * @see org.apache.struts.action.PlugIn#destroy()
	 */
	public void destroy() {
		if(logger.isDebugEnabled())
			logger.debug("FrameworkConfigPlugIn.destroy() Destroying Framework Configuration Plug-in...");
	}

	/**
	 * @see org.apache.struts.action.PlugIn#init(org.apache.struts.action.ActionServlet, org.apache.struts.config.ModuleConfig)
	 */
	public void init(ActionServlet in_servlet, ModuleConfig in_config) throws ServletException {
		

	      //Obtenemos el path absoluto de la raiz de la aplicacion
	       ABSOLUTE_WEBAPP_PATH = in_servlet.getServletContext().getRealPath(".");
	      
	      
		if(logger.isDebugEnabled())
			logger.debug("FrameworkConfigPlugIn.destroy() Initializing Framework Configuration Plug-in...");

		InputStream is = ResourcesUtil.getResourceAsStream(this.getClass(), configurationFile);

		try {
			// FrameworkConfigManager.init loads only while no instance exists, so a second start
			// of the plug-in keeps the properties loaded the first time.
			FrameworkConfigManager.init(is);
		} catch (FrameworkConfigException fce) {
			throw new ServletException(fce.getMessage(), fce);
		}
	}

	/**
	 * @return Returns the configurationFile.
	 */
	public String getConfigurationFile() {
		return configurationFile;
	}
	/**
	 * @param configurationFile The configurationFile to set.
	 */
	public void setConfigurationFile(String configurationFile) {
		this.configurationFile = configurationFile;
	}
}
