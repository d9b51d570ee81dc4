package com.map.j2ee.services.configuration;

import com.map.j2ee.services.ServicesException;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.apache.log4j.Logger;

/**
 * Clase para probar la configuracion de los servicios
 * 
 *  
 * 
 */
public class ServicesConfigBuilderTest extends TestCase {

  static private Logger logger = Logger.getLogger(ServicesConfigBuilderTest.class);

  /**
   * Test para comprobar la carga de configuracion de servicios
   * desde el fichero ServicesConfigsTest.xml
   */
  public void testServiciosImplementados() {
    ServicesConfigBuilder configBuilder = ServicesConfigBuilder.getInstance();
    try {
      // Needs ServicesConfigsTest.xml on the classpath; a missing file raises an exception outside
      // ServicesException, so it fails as an error rather than through this catch.
      configBuilder.createConfigs("ServicesConfigsTest");
    } catch (ServicesException e) {
      logger.error("Error", e);
      Assert.fail("Se ha lanzado una exception cuando no se esperaba !");
    }
  }
}
