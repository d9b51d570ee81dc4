package com.map.j2ee.services.configuration.loaders;

import com.map.j2ee.services.ServicesException;
import com.map.j2ee.services.configuration.ServicesConfigBuilder;

import javax.servlet.ServletException;

import org.apache.struts.action.ActionServlet;
import org.apache.struts.action.PlugIn;
import org.apache.struts.config.ModuleConfig;

/**
 * Plugin de Struts para cargar ficheros de configuración de servicios
 * 
 */
public class ServicesConfigLoaderStrutsPlugIn implements PlugIn 
{
  /**
   * Set by Struts from the plug-in's set-property element before init runs; stays null if the
   * property is absent.
   */
  private String cConfigFileName = null;


  /**
   * Metodo ejecutado cuando termina el context
   */
  public void destroy() 
  {
  }


  /**
   * Metodo ejecuado cuando inicia el contecto
   * 
   * @param pServlet Servlet que lo invoca.
   * @param pConfig
   */
  public void init(ActionServlet pServlet, ModuleConfig pConfig) throws ServletException
  {
    // A null or empty file name means nothing is loaded and init returns normally.
    String configFileName = getConfigFileName();

    if (configFileName != null && !"".equals(configFileName))
    {
      try
      {
        ServicesConfigBuilder.getInstance().createConfigs(configFileName);
      }
      catch (ServicesException pServicesException)
      {
        // Turning the failure into a ServletException stops Struts from starting with a half-built
        // configuration.
        throw(new ServletException(pServicesException));
      }
    }
  }
  
  
  /**
   * Obtiene el nombre del fichero de configuración
   * 
   * @return Nombre del fichero de configuración
   */
  public String getConfigFileName()
  {
    return(cConfigFileName);
  }
  
  
  /**
   * Establece el nombre del fichero de configuración
   * 
   * @param pConfigFileName Nombre del fichero de configuración
   */
  public void setConfigFileName(String pConfigFileName)
  {
    cConfigFileName = pConfigFileName;
  }  
}
