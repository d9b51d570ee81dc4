package com.map.j2ee.struts.taglib.html;

/**
 * Extende de este otro tag. Simplemente agrega el convertTo = double.
 * Ver la descripcion del Tag TextFieldTag.
 */
public class DoubleFieldTag extends TextFieldTag {

	/**
	 * Constructor for DoubleFieldTag.
	 */
	public DoubleFieldTag() {
		// setea el tipo de conversion
		setConvertTo("double");
	}

	/**
	 * reset vacia las conversiones al acabar cada uso: se vuelve a poner la del campo.
	 */
	protected void reset() {
		super.reset();
		setConvertTo("double");
	}

}
