package com.map.j2ee.transformation;

import com.map.j2ee.transformation.xml.TransformBuilderTest;
import com.map.j2ee.transformation.xml.model.TransformTest;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * Suite de pruebas de las transformaciones
 */
public class TransformSuiteTest {

    /**
     * Método para realizar las pruebas unitarias dentro
     * 
     * @return Test
     */
    public static Test suite() {
        // Suites run in the order added: model, builder, single-file transforms, then multi-file
        // transforms.
        TestSuite suite = new TestSuite();
        suite.addTest(TransformTest.suite());
        suite.addTest(TransformBuilderTest.suite());
        suite.addTest(TransformsTest.suite());
        suite.addTest(TransformsMultiFicheroTest.suite());
        return suite;
    }
   
}
