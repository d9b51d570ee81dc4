/*
 * Logs, at debug level, the runtime class name and then each key and value of the properties map
 * given to build. It keeps nothing from the map and changes no state.
 */
package com.map.j2ee.services.vo;

import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

public class ServicioDirectorLoader 
{
  private static Logger logger = null;
  
  /** Clase {@link #com.map.j2ee.services.vo.ServicioDirectorLoader}. */
  static private Class loaderClass = null;
  
  static 
  {
    Class loggerClass;

    if (loaderClass == null)
    {
      try {
        loggerClass = 
            Class.forName("com.map.j2ee.services.vo.ServicioDirectorLoader");
      } catch (ClassNotFoundException e)
      {
        throw new NoClassDefFoundError(e.getMessage());
      }
      loaderClass = loggerClass;
    }
    else
    {
      loggerClass = loaderClass;
    }
    
    logger = Logger.getLogger(loggerClass);
  }
  
  public void build(Map properties)
  {
   
    if (logger.isDebugEnabled())
    {
      logger.debug(new StringBuffer("Ejecutando el build de ").append(getClass().getName()).toString());
    }
    Iterator props = properties.keySet().iterator();
    while (props.hasNext())
    {
      // Keys must be Strings or this cast throws a ClassCastException, even when debug logging is
      // off. A null map fails before the loop with a NullPointerException.
      String key = (String) props.next();
      if (logger.isDebugEnabled())
      {
        logger.debug(new StringBuffer(String.valueOf(key)).append(" = ").append(properties.get(key)).toString());
      }
    }
    
  }
  
}
