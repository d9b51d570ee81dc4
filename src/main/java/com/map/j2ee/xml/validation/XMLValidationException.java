package com.map.j2ee.xml.validation;

import com.map.j2ee.xml.XMLException;

/**
 * Error al validar un documento XML contra su esquema.
 */
public class XMLValidationException extends XMLException {

	/**
	 * Takes a message key, such as errors.validation.xml.noSchema, not the message text.
	 */
	public XMLValidationException(String aMessageKey) {
		super(aMessageKey);
	}
}
