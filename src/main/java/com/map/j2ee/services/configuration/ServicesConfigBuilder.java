package com.map.j2ee.services.configuration;

import com.map.j2ee.services.ServicesException;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.Rule;
import org.apache.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * ServicesConfigBuilder Funciona como singleton, implementa las diferentes 
 * operaciones para cargar las configuraciones de la seccion de servicios del XML 
 * y de la configuracion en particular del servicio. 
 */
public class ServicesConfigBuilder {

  static private Logger logger = Logger.getLogger(ServicesConfigBuilder.class);

  /**
   * Created eagerly at class load; the private constructor keeps this the only instance.
   */
  private static ServicesConfigBuilder cInstance = new ServicesConfigBuilder();

  private void genErrorLog(String method, Object[] datos) {
    StringBuffer log = new StringBuffer();
    // Message format is "Error en el metodo <<method>> de <<class>>: " followed by one line per
    // item.
    log.append("Error en el metodo <<").append(method).append(new StringBuffer(">> de <<").append(this.getClass().getName()).append(">>: ").toString());
    for (int index = 0; index < datos.length; index++) {
      if (datos[index] instanceof Exception) {
        Exception excp = (Exception) datos[index];
        log.append(excp.getLocalizedMessage()).append("\n");
      } else {
        // A null element in datos throws NullPointerException here.
        log.append(datos[index].toString()).append("\n");
      }
    }
    logger.error(log);
  }
  
  /**
   * Genera una excepcion y loguea el error. 
   * @param method Metodo donde se genero
   * @param e exception original, puede ser null
   * @param key Mensaje a mostrar
   * @param objects argumentos de la excepcion
   * @throws ServicesException La excepcion enviada
   */
  private void genException(String method, Exception e, String key, Object[] objects) throws ServicesException {
    ServicesException excp = null;
    if (e == null)
      excp = new ServicesException(key, objects);
    else
      excp = new ServicesException(e, key, objects);
    // The exception is logged before it is thrown, so callers need not log it again.
    genErrorLog(method, new Object[]{excp});
    throw excp;
  }

  /**
   * Devuelve la instancia del objeto
   * @return la instancia del objeto
   */
  public static ServicesConfigBuilder getInstance() {
    return cInstance;
  }

  private ServicesConfigBuilder() {
  }

  /**
   * Loads the configurations and services
   * 
   * @param pFileName
   *          file name
   * @throws ServicesException
   *           ServicesException
   */
  public void createConfigs(String pFileName) throws ServicesException {
    try {
      Digester digester = new Digester();

      digester.setValidating(false);
      // Rule order matters: service-config pushes the config object and a map, property pushes its
      // name and value, and both pop in end() in reverse order.
      digester.addRule("services-config/service-config", new ServiceConfigCreate(this));
      digester.addRule("services-config/service-config/property", new PropertyCreate(this));
      digester.addRule("services-config/service-config/property/value", new PropertyValueCreate(this));
      // The list element uses the same rule class, which pushes an ArrayList that the nested value
      // rules fill.
      digester.addRule("services-config/service-config/property/list", new PropertyValueCreate(this));
      digester.addRule("services-config/service-config/property/list/value", new PropertyValueCreate(this));

      // Parse the configuration file loaded from the classpath.
      InputSource source = new InputSource(getClass().getClassLoader().getResourceAsStream(pFileName+".xml"));

      digester.parse(source);
    } catch (IOException exc) {
      genException("createConfigs", exc, "errors.services.configuration.fileNotFound", new Object[]{pFileName});
    } catch (SAXException exc) {
      genException("createConfigs", exc , "errors.services.configuration.XMLParserFailed", new Object[]{pFileName});
    }
  }

  /**
   * Clase para carga la regla para una propiedad de la configuracion del
   * servicio
   * 
   *  
   * 
   */
  static public class PropertyCreate extends Rule {

    final ServicesConfigBuilder outer;

    public PropertyCreate(ServicesConfigBuilder builder) {
      super();
      outer = builder;
    }

    public void begin(String namespace, String name, Attributes attributes) throws Exception {
      super.begin(namespace, name, attributes);
      // Push the property name onto the stack
      digester.push(attributes.getValue("name"));
    }

    public void end(String namespace, String name) throws Exception {
      // Stack at this point, top first: the value (String or List), the property name, then the
      // service's Hashtable.
      Object value = digester.pop();
      // A property with neither value nor list leaves its name on top, so the name becomes the
      // value and the Hashtable would be taken as the key.
      Object key = digester.pop();
      // Obtain the configuracion for the services configuration data from the stack
      Map map = (Map) digester.peek();
      map.put(key, value);
    }
  }

  /**
   * Clase para carga la regla para el valor o un grupo de valores de la
   * propiedad
   * 
   *  
   * 
   */
  static public class PropertyValueCreate extends Rule {

    final ServicesConfigBuilder outer;

    public PropertyValueCreate(ServicesConfigBuilder builder) {
      super();
      outer = builder;
    }

    public void begin(String namespace, String name, Attributes attributes) throws Exception {
      super.begin(namespace, name, attributes);
      if ("list".equals(name)) {
        digester.push(new ArrayList());
      }
    }

    public void body(String namespace, String name, String text) throws Exception {
      super.body(namespace, name, text);
      if ("value".equals(name)) {
        digester.push(text);
      }
    }

    public void end(String namespace, String name) throws Exception {
      // peek(1) is the element under the value just pushed; inside a list it is the ArrayList, so
      // the value moves into it; a direct value stays on the stack for PropertyCreate.
      if ("value".equals(name) && digester.peek(1) instanceof List) {
        ((List) digester.peek(1)).add(digester.pop());
      }
    }
  }

  /**
   * Clase para carga la regla para el servicio de la configuracion
   * 
   *  
   * 
   */
  static public class ServiceConfigCreate extends Rule {

    final ServicesConfigBuilder outer;

    public ServiceConfigCreate(ServicesConfigBuilder builder) {
      super();
      outer = builder;
    }

    public void begin(String namespace, String name, Attributes attributes) throws Exception {
      super.begin(namespace, name, attributes);
      if (logger.isInfoEnabled()) {
        logger.info(new StringBuffer("Ejecutando carga de configuracion <<").append(attributes.getValue("name")).append(">>").toString());
      }
      // One for the service configuration object with the builder class
      Object instance = Class.forName(attributes.getValue("class")).newInstance();
      digester.push(instance);
      // One for data
      digester.push(new Hashtable());
    }

    public void end(String namespace, String name) throws Exception {
      // Only the map is popped; the config instance stays on the digester stack after build runs.
      Map map = (Map) digester.pop();
      Object instance = digester.peek();
      Method metodo = instance.getClass().getMethod("build", new Class[]{Map.class});
      metodo.invoke(instance, new Object[]{map});
      super.end(namespace, name);
    }
  }

}
