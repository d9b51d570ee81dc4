/*
 * JUnit tests for ServiceLocatorConfigBuilder, each reading a different class-path XML resource
 * through the shared builder instance. One checks that the two configured services map to
 * instances of their exact classes and that an unconfigured name is absent. The other passes only
 * when reading its resource throws a FrameworkException.
 */
package com.map.j2ee.services.location;

import com.map.j2ee.exceptions.FrameworkException;

import java.util.Map;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.apache.log4j.Logger;

public class ServiceLocatorConfigBuilderTest extends TestCase
{
  private static Logger logger = null;

  /** Clase {@link #com.map.j2ee.services.location.ServiceLocatorConfigBuilderTest}. */
  static private Class testClass = null;
  /** Clase {@link #com.map.j2ee.services.vo.ServicioDirector}. */
  static private Class servicioDirectorClass = null;
  /** Clase {@link #com.map.j2ee.services.vo.ServicioTransformacion}. */
  static private Class servicioTransformacionClass = null;
  
  static 
  {
    Class loggerClass;

    if (testClass == null)
    {
      try {
        loggerClass = 
            Class.forName("com.map.j2ee.services.location.ServiceLocatorConfigBuilderTest");
      } catch (ClassNotFoundException e)
      {
        throw new NoClassDefFoundError(e.getMessage());
      }
      testClass = loggerClass;
    }
    else
    {
      loggerClass = testClass;
    }
    
    logger = Logger.getLogger(loggerClass);
  }

  /**
   * Caso de prueba para comprobar el contenido del fichero de configuración de servicios
   */
  public void testServiciosImplementados() 
  {
    ServiceLocatorConfigBuilder configBuilder = ServiceLocatorConfigBuilder.getInstance();
    
    Map services = null;
    
    try 
    {
      // The name is resolved by the builder's class loader, so the resource must sit at the root
      // of the test class path.
      services = configBuilder.getServicesConfig("SerceivesConfigTest.xml");
    } 
    catch (FrameworkException pFwException) 
    {
      Assert.fail("Se ha lanzado una exception cuando no se esperaba: " + pFwException);
    }
    
    Assert.assertNotNull(services);
    
    Assert.assertNotNull(services.get("ServicioDirector"));
    
    Class directorClass;

    // The Class object is looked up once and cached in the static field, so later runs in the same
    // class loader reuse it.
    if (servicioDirectorClass == null)
    {
      try {
        directorClass = 
            Class.forName("com.map.j2ee.services.vo.ServicioDirector");
      } catch (ClassNotFoundException e)
      {
        throw new NoClassDefFoundError(e.getMessage());
      }
      servicioDirectorClass = directorClass;
    }
    else
    {
      directorClass = servicioDirectorClass;
    }

    // Compares Class objects for equality, so an instance of a subclass of ServicioDirector would
    // fail here.
    Assert.assertEquals(directorClass, services.get("ServicioDirector").getClass());

    Assert.assertNotNull(services.get("ServicioTransformacion"));

    Class transformacionClass;

    if (servicioTransformacionClass == null)
    {
      try {
        transformacionClass = 
            Class.forName("com.map.j2ee.services.vo.ServicioTransformacion");
      } catch (ClassNotFoundException e)
      {
        throw new NoClassDefFoundError(e.getMessage());
      }
      servicioTransformacionClass = transformacionClass;
    }
    else
    {
      transformacionClass = servicioTransformacionClass;
    }
    
    Assert.assertEquals(transformacionClass, services.get("ServicioTransformacion").getClass());
    // Names not declared in the resource must yield null from the map rather than any default.
    Assert.assertNull(services.get("ServicioValidacion"));
    
  }
  
  
  
  public void testServiciosNoImplementados() 
  {
    ServiceLocatorConfigBuilder configBuilder = ServiceLocatorConfigBuilder.getInstance();
    
    Map services = null;
    
    try 
    {
      services = configBuilder.getServicesConfig("SerceivesNotImplementedConfigTest.xml");
      // Assert.fail throws an AssertionFailedError, which is an Error and not a
      // FrameworkException, so the catch below cannot swallow it. Reaching this line means the
      // expected exception was not raised.
      Assert.fail("No se ha lanzado una exception cuando se esperaba !");
    }
    catch (FrameworkException pFwException) 
    {
      // Logging the exception is the passing path of this test.
      logger.error("La excepcion es : ",pFwException);
    }
    
  }
}
