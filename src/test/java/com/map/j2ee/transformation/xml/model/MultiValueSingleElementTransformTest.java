package com.map.j2ee.transformation.xml.model;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * Factoria del conjunto de las pruebas de la clase que implementa una
 * transformacion del tipo Multi Value Single Element.
 *
 * @see MultiValueSingleElementTransform
 */
public class MultiValueSingleElementTransformTest {
	public static Test suite() {
		// This suite gathers the tests of the multi-value subclasses in one run.
		TestSuite suite = new TestSuite();

		suite.addTest(CompositionTest.suite());
		suite.addTest(DecompositionTest.suite());

		return suite;
	}
}
