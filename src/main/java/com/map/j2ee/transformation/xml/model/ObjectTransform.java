package com.map.j2ee.transformation.xml.model;

/**
 * Represents an object transform 
 * 
 *
 */

public abstract class ObjectTransform
                      extends Transform {
  /**
   * Constructs by passing in the propeties
   * @param pName the name of the object  
   * @param pRef the name of the referencing object  
   */
  protected ObjectTransform(String pName, String pRef) {
	// Name and reference are kept by the base class for resolving referenced rules.
	super(pName, pRef);
  }

  protected ObjectTransform() {
  }

  /**
   * Transform to be overriden..
   * 
   * @param pInObject Input Object before transformation
   * @return Object Output Object after trasformation
   */
  public abstract Object transform(Object pInObject);
}
