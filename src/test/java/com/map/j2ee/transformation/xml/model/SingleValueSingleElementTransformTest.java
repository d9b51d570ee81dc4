/*
 * Groups the JUnit 3 suites of the single-value transforms, Substract among them, into one suite
 * that runs them all together.
 */
package com.map.j2ee.transformation.xml.model;

import junit.framework.Test;
import junit.framework.TestSuite;

public class SingleValueSingleElementTransformTest {

	public static Test suite() {

		TestSuite suite = new TestSuite();
		suite.addTest(GestSetTest.suite());
		suite.addTest(SubstractTest.suite());
		suite.addTest(PaddingTest.suite());
		suite.addTest(ReTypeTest.suite());
		suite.addTest(ReFormatTest.suite());
		suite.addTest(SequenceTest.suite());
		return suite;

	}

}
