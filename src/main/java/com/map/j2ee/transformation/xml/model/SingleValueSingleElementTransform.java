/*
 * Reads one property from an input object, converts it with the subclass's transformValue, and
 * writes the result to one property of an output object. The input and output attribute names can
 * come from a referenced transform. A name is used as is when it is non-empty or when the
 * reference resolves to this object; otherwise the referenced transform's name is used. Read and
 * write failures are logged and go no further, so a failed read passes null to transformValue.
 */
package com.map.j2ee.transformation.xml.model;

import org.apache.log4j.Logger;

/**
 * @role definición de las transformaciones a realizar sobre un valor de
 *       propiedad.
 */
public abstract class SingleValueSingleElementTransform extends
		SingleElementTransform {

	private static Logger logger = Logger
			.getLogger(SingleValueSingleElementTransform.class);

	private String cOutputAttribute;

	private String cInputAttribute;

	public String getOutputAttribute() {
		return cOutputAttribute;
	}

	/**
	 * A name of its own is used first, and so is this object's name when the reference resolves to
	 * this object. Otherwise the referenced transform applies the same rule, so a chain of
	 * references is followed until a name or a self-reference is found.
	 */
	private String getOutputAttributeForWork() {

		return (Transform.isHaveInfo(getOutputAttribute()) || (isRefTransformSelf())) ? getOutputAttribute()
				: getRefTrans().getOutputAttributeForWork();

	}

	public final void setOutputAttribute(String pOutputAttribute) {

		cOutputAttribute = pOutputAttribute;

	}

	public String getInputAttribute() {
		return cInputAttribute;
	}

	/**
	 * Follows the same rule as the output name: its own input attribute first, then the referenced
	 * transform's, recursively.
	 */
	private String getInputAttributeForWork() {

		return (Transform.isHaveInfo(getInputAttribute()) || (isRefTransformSelf())) ? getInputAttribute()
				: getRefTrans().getInputAttributeForWork();

	}

	public final void setInputAttribute(String pInputAttribute) {

		cInputAttribute = pInputAttribute;

	}

	/**
	 * @role Inicia la transformación.
	 * 
	 * @param pInObject
	 *            parámetro que debería contener el objeto que se debe
	 *            transformar.
	 * @return the transformed object
	 */
	public Object getTransformValue(String pInAccessor, Object pInObject) {

		// A null input object gives null without calling transformValue. Otherwise the property
		// value is read, and it is null if the read failed, before it is converted.
		return (pInObject != null) ? transformValue(getInputValue(pInAccessor,
				pInObject)) : null;

	}

	/**
	 * @role Transforma el valor recibido y lo asigna al objeto de salida.
	 */
	public void setTransformValue(Object pInValue, String pOutAccessor,
			Object pOutObject) {

		// With a null output object nothing happens, and transformValue is not even called.
		if (pOutObject != null) {

			setOutputValue(pOutAccessor, transformValue(pInValue), pOutObject);

		}

	}
	
	protected Object getInputValue(String pInAccessor, Object pInObject) {

		Object ret = null;

		String propertyName = getInputAttributeForWork();

		try {

			ret = getValue(pInAccessor, propertyName, pInObject);

		} catch (Exception e) {

			// The exception is logged and not rethrown, so ret stays null and the caller converts
			// null instead of failing.
			logger .error("Error:", e);

		}

		return ret;

	}
	
	protected void setOutputValue(String pOutAccessor, Object pValue, Object pOutputObject) {
		
		String propertyName = getOutputAttributeForWork();

		try {

			setValue(pOutAccessor, propertyName, pValue, pOutputObject);

		} catch (Exception e) {

			// A failed write is only logged; the caller gets no sign that the output property was
			// not set.
			logger .error("Error:", e);

		}
		
	}

	/**
	 * Receives null whenever the input property is empty or could not be read.
	 */
	public abstract Object transformValue(Object pInValue);

	public void transform(Object pInObject, String pInAccessor,
			Object pOutObject, String pOutAccessor) {

		// Both objects must be non-null; otherwise nothing is read, converted or written.
		if ((pInObject != null) && (pOutObject != null)) {
			
 			setOutputValue(pOutAccessor, transformValue(getInputValue(pInAccessor, pInObject)), pOutObject);
			
		}
	}

	protected SingleValueSingleElementTransform(String pName, String pRef,
			String pInputAttribute, String pOutputAttribute) {

		super(pName, pRef);
		setInputAttribute(pInputAttribute);
		setOutputAttribute(pOutputAttribute);

	}
	
	/**
	 * Leaves the name and ref unset, so getRefTransform gives this object and only the attributes
	 * passed here are used.
	 */
	protected SingleValueSingleElementTransform(String pInputAttribute,
			String pOutputAttribute) {

		setInputAttribute(pInputAttribute);
		setOutputAttribute(pOutputAttribute);

	}

	protected SingleValueSingleElementTransform() {
	}

	/**
	 * The cast takes whatever the reference resolved to; with no ref, or with an unresolved ref,
	 * this is the object itself.
	 */
	private SingleValueSingleElementTransform getRefTrans() {

		return ((SingleValueSingleElementTransform) getRefTransform());

	}

}
