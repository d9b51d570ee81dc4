/*
 * Builds one JUnit suite that runs the single-value and then the multi-value single-element
 * transform suites.
 */
package com.map.j2ee.transformation.xml.model;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 *  Clase que gestiona l'execucio dels tests.
 */
public class SingleElementTransformTest {
  
  public static Test suite() {
      TestSuite suite = new TestSuite();
      //Basiques...
      suite.addTest( SingleValueSingleElementTransformTest.suite() );
      //Compuestes...
      suite.addTest( MultiValueSingleElementTransformTest.suite() );

      return suite;
  }
  
}
