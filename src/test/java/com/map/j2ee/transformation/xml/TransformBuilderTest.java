package com.map.j2ee.transformation.xml;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * Suite de tests para la clase <em>TransformBuilder</em> 
 * 
 */
public class TransformBuilderTest {
    /**
     * Obtiene las suites construidas  para esta clase
     * 
     * @return las suites
     */
    public static Test suite() {
        // The simple-element suite is added before the compound-element suite, so its tests run
        // first.
        TestSuite suite = new TestSuite();
        suite.addTest(TransformBuilderSimpleElementsTest.suite());
        suite.addTest(TransformBuilderCompoundElementsTest.suite());
        return suite;
    }
}
