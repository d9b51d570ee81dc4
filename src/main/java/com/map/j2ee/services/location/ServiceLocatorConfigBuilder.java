/*
 * Parses a class-path XML resource into a Hashtable that maps each service element's name
 * attribute to a new instance of the class named in its type attribute. The single, eagerly
 * created builder keeps no state, so each getServicesConfig call builds its own Digester and its
 * own map.
 */
package com.map.j2ee.services.location;

import com.map.j2ee.exceptions.FrameworkException;

import java.io.IOException;
import java.util.Map;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.Rule;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Constructor de la configuración del ServiceLocator.
 *
 */
public class ServiceLocatorConfigBuilder
{
  private static ServiceLocatorConfigBuilder cInstance = null;
  
  static 
  {
    cInstance = new ServiceLocatorConfigBuilder();
  }
  
  /**
   * Constructor privado
   */
  private ServiceLocatorConfigBuilder()
  {
  }


  /**
   * Obtiene la única instancia válida de esta clase
   * 
   * @return Servicio Locator
   */
  public static ServiceLocatorConfigBuilder getInstance()
  {
    return(cInstance);
  }

  
  /**
   * Obtiene la configuración de los servicios.
   *
   */
  public Map getServicesConfig(String configName) 
      throws FrameworkException
  {
    Digester digester = new Digester();

    digester.setValidating(false);
    
    // The root element pushes the Hashtable, which digester.parse returns as its result; elements
    // that match neither pattern are ignored.
    digester.addObjectCreate("services", java.util.Hashtable.class);
    digester.addRule("services/service", new ServiceCreatorRule(this));
    
    InputSource source = new InputSource(getClass().getClassLoader().getResourceAsStream(configName));
    Map config = null;
    try
    {
      config = (Map) digester.parse(source);
    } catch (IOException e)
    {
      throw new FrameworkException("errors.services.location.noConfig",configName);
    } catch (SAXException e)
    {
      // Digester reports an exception thrown by a rule as a SAXException, so a missing
      // implementation class also ends here and is reported as errors.services.location.noConfig
      // with the resource name.
      throw new FrameworkException("errors.services.location.noConfig",configName);
    }
    
    return(config);
  }
  
  /**
   * Rule para crear las clases de configuración de Servicios
   * 
   */
  protected final static class ServiceCreatorRule extends Rule
  {
    final ServiceLocatorConfigBuilder outerBuilder;  

    /**
     * Constructor
     */
    public ServiceCreatorRule(ServiceLocatorConfigBuilder builder)
    {
      outerBuilder=builder;
    } 
    
    /* (non-Javadoc)
     * @see org.apache.commons.digester.Rule#begin(java.lang.String, java.lang.String, org.xml.sax.Attributes)
     */
    public void begin(String namespace, String name, Attributes attributes) throws Exception
    {
      Map services = (Map) digester.peek();
      
      try
      {
        // Hashtable accepts no null key or value, so a service without a name fails with a
        // NullPointerException. A repeated name keeps the last instance. The class needs an
        // accessible no-argument constructor.
        services.put(attributes.getValue("name"), Class.forName(attributes.getValue("type")).newInstance());
      }
      catch (ClassNotFoundException pClassNotFoundException)
      {
        throw(new FrameworkException("errors.services.location.noServiceImplementation",attributes.getValue("type")));
      }
    }
  }
}
