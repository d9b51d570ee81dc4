package com.map.j2ee.base;

import java.io.Serializable;

/**
 * Base class for all the ValueObjects 
 */
public abstract class BaseVO implements Serializable {
	
	/**
	 * serial version UID
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Text to display the object in application
	 */
	private String displayLabel = "";
	
	/**
	 * Description class to. 
	 */
	private String classDescription = "";
	
	/**
	 * Number to define if other versions of this object.
	 */
	private long timestamp = 0;

	/**
	 * Default constructor
	 */
	public BaseVO() {
		// Display fields default to empty strings, so getters return non-null until a setter
		// stores null.
		super();
	}
	
	/**
	 * @return The displayLabel
	 */
	public String getDisplayLabel() {
		return displayLabel;
	}

	/**
	 * @param displayLabel
	 */
	public void setDisplayLabel(String displayLabel) {
		this.displayLabel = displayLabel;
	}

	/**
	 * @return classDescription
	 */
	public String getClassDescription() {
		return classDescription;
	}
	
	/**
	 * Sets the class Description  
	 * @param classDescription
	 */
	public void setClassDescription(String classDescription) {
		this.classDescription = classDescription;
	}
}
