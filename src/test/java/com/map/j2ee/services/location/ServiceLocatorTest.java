/*
 * JUnit tests for getServiceByOperation on the ServiceLocator singleton, which takes a service
 * name and an operation name. Located services must report the requested operation, for two
 * operations of one service and one of another. An unknown service name must raise a
 * FrameworkException.
 */
package com.map.j2ee.services.location;

import com.map.j2ee.exceptions.FrameworkException;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.apache.log4j.Logger;

public class ServiceLocatorTest extends TestCase
{
  private static Logger logger = null;
  
  /** Clase {@link #com.map.j2ee.services.location.ServiceLocatorTest}. */
  static private Class testClass = null;
  
  static 
  {
    Class loggerClass;

    if (testClass == null)
    {
      try {
        loggerClass = 
          Class.forName("com.map.j2ee.services.location.ServiceLocatorTest");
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
   * Caso de prueba para comprobar la obtencion de servicios definidos
   */
  public void testServiceByOperation_ServiciosDefinidos() 
  {
    ServiceLocator serviceLoc = null;
    
    Service service = null;
    Service service2 = null;
    // Each lookup goes into its own variable, so the first service's operation can still be
    // checked after the second lookup.
    Service service3 = null;
    
    try 
    {
      serviceLoc = ServiceLocator.getInstance();
      service = serviceLoc.getServiceByOperation("ServicioDirector","RunXML");
    }
    catch (FrameworkException pFwException) 
    {
      Assert.fail("Se ha lanzado una exception cuando no se esperaba: " + pFwException);
    }
    Assert.assertNotNull(service);
    // A located service must carry the operation it was requested for, returned unchanged by
    // getOperation.
    Assert.assertEquals("RunXML", service.getOperation());

    try 
    {
      // No null check on serviceLoc is needed: if getInstance had thrown, Assert.fail would
      // already have ended the test.
      service2 = serviceLoc.getServiceByOperation("ServicioDirector","RunPCML");
    }
    catch (FrameworkException pFwException) 
    {
      Assert.fail("Se ha lanzado una exception cuando no se esperaba: " + pFwException);
    }
    Assert.assertNotNull(service2);
    Assert.assertEquals("RunPCML", service2.getOperation());
    // the service located first keeps its own operation
    Assert.assertEquals("RunXML", service.getOperation());

    try 
    {
      service3 = serviceLoc.getServiceByOperation("ServicioTransformacion","Transformation");
    }
    catch (FrameworkException pFwException) 
    {
      Assert.fail("Se ha lanzado una exception cuando no se esperaba: " + pFwException);
    }
    Assert.assertNotNull(service3);
    // A service name other than ServicioDirector shows that the lookup is keyed by service as well
    // as by operation.
    Assert.assertEquals("Transformation", service3.getOperation());
    
    
  }

  /**
   * Caso de prueba para la obtencion de servicios no definidos
   */
  public void testServiceByOperation_ServiciosNoDefinidos() 
  {
    ServiceLocator serviceLoc = null;
    
    Service service = null;
    
    try 
    {
      serviceLoc = ServiceLocator.getInstance();
      service = serviceLoc.getServiceByOperation("ServicioValidacion","ValidarXML");
      // AssertionFailedError is not a FrameworkException, so it escapes the catch; the test passes
      // only when locating ServicioValidacion throws first.
      Assert.fail("No se ha lanzado una exception cuando se esperaba !");
    }
    catch (FrameworkException pFwException) 
    {
      logger.error("La excepcion es : ",pFwException);
    }
  }
}
