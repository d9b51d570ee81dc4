/*
 * Holds a transform reference split at its last period into a file part and a transform name, and
 * rebuilds the dotted text in toString. For example, "common.trim" becomes file "common" and
 * transform "trim".
 */
package com.map.j2ee.transformation.xml.model;

public class TransformRefName  {

	private String cFile = "";
	
	private String cTransform = "";
	
	public TransformRefName() {
		
	}
	
	/**
	 * Null input leaves both parts empty. A leading period, as in ".x", gives an empty file, which
	 * toString and isCompoundName treat as no file at all.
	 */
	public TransformRefName(String pNameComplete) {
		
		if (pNameComplete != null) {
		
			final int indexPeriod = pNameComplete.lastIndexOf("."); 
				
			if (indexPeriod != -1) {
					
				cFile = pNameComplete.substring(0, indexPeriod);
				cTransform = pNameComplete.substring(indexPeriod + 1);
					
			} else {
					
				cFile = "";
				cTransform = pNameComplete;
					
			}
			
		}
		
	}
	
	public String getFile() {
		
		return cFile;
		
	}
	
	public String getTransform() {
		
		return cTransform;
		
	}
	
	public void setFile(String pFile) {
		
		cFile = pFile;
		
	}
	
	public void setTransform(String pTransform) {
		
		cTransform = pTransform;
		
	}
	
	public String toString() {
		
		return (((cFile == null) || ("".equals(cFile))) ? getTransform() : getFile() + "." + getTransform());
		
	}
	
	public boolean isCompoundName() {
		
		return ((getFile() == null) || ("".equals(getFile())) ? false : true);
		
	}
	
}
