package com.map.j2ee.services.configuration.loaders;

import com.map.j2ee.services.ServicesException;
import com.map.j2ee.services.configuration.ServicesConfigBuilder;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

/**
 * Servlet para cargar los ficheros de configuración de servicios
 * 
 */
public class ServicesConfigLoaderServlet extends HttpServlet 
{
  /**
   * Conjunto de sentencias a ejecutar cuando se destruye el servlet
   */
  public void destroy()
  {
    super.destroy(); 
  }


  /**
   * Conjunto de sentencias a ejecutar cuando se inicializa el servlet
   * 
   * @param pConfig Mapa de parámetros de configuración
   */
  public void init(ServletConfig pConfig) throws ServletException
  {
    super.init(pConfig);
    
    // A missing or empty "configFileName" init parameter skips loading entirely; the servlet still
    // starts without error.
    String configFileName = pConfig.getInitParameter("configFileName");
    
    if (configFileName != null && !"".equals(configFileName))
    {
      try
      {
        ServicesConfigBuilder.getInstance().createConfigs(configFileName);
      }
      catch (ServicesException pServicesException)
      {
        // Wrapping makes a bad configuration fail servlet initialisation instead of leaving the
        // servlet running without configs.
        throw(new ServletException(pServicesException));
      }
    }
  }  
}
