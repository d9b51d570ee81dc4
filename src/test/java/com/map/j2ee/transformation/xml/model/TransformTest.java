/*
 * Groups the JUnit 3 suites for single, compound and multi-element transforms, and for transforms
 * that use references, into one suite that runs them all together.
 */
package com.map.j2ee.transformation.xml.model;

import junit.framework.Test;
import junit.framework.TestSuite;

public class TransformTest {

	
	public static Test suite() { 
		
		TestSuite suite = new TestSuite(); 
		
		suite.addTest(SingleElementTransformTest.suite()); 
		suite.addTest(CompoundElementTransformTest.suite());
		suite.addTest(CompoundElementsTransformTest.suite());
		suite.addTest(TransformsWithRefsTest.suite());
		
		return suite; 
		
	}	
	
}
