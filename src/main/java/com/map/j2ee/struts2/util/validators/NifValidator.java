/*
 * Struts2 field validator for a NIF value. A null or empty value passes. Otherwise the value must
 * be nine characters: eight digits whose number, modulo 23, picks the expected ninth letter from
 * the lookup string. Each failure sets a message and adds a field error.
 */
package com.map.j2ee.struts2.util.validators;

import com.opensymphony.xwork2.validator.ValidationException;
import com.opensymphony.xwork2.validator.validators.FieldValidatorSupport;

import org.apache.log4j.Logger;

public class NifValidator extends FieldValidatorSupport {

	private static Logger log = Logger.getLogger(NifValidator.class);	
	private static final int LONGITUD_NIF = 9;
	private static final String ORDEN_LETRAS = "TRWAGMYFPDXBNJZSQVHLCKE";	
	
	public void validate(Object object) throws ValidationException {
		try {
			String nif = (String)this.getFieldValue(this.getFieldName(), object);
			
			/* si nif es null o vacio no se comprueba nada*/
			if ( nif == null || nif.equals("")) {
				return;
			}
			if (nif.length() == LONGITUD_NIF) {
				Integer numero = null;
	            try {
					// Parses the first eight characters as a number; a non-numeric prefix is
					// reported as an invalid NIF.
					numero = new Integer(nif.substring(0, 8));
				}
				catch (NumberFormatException nfe) {
					setDefaultMessage(getValidatorContext().getText("errors.validation.nif", new String[] {nif}));
					addFieldError(getFieldName(), object);
					return;
				}
	            
	            char letra = nif.charAt(8);
	            // The number modulo the 23-letter table length indexes the expected letter, e.g.
	            // 00000000T gives 0 % 23 = 0, so index 0, 'T'; the comparison is case-sensitive.
	            boolean isValid = letra == ORDEN_LETRAS.charAt(numero.intValue()%ORDEN_LETRAS.length());
	            if (!isValid) {
	            	setDefaultMessage(getValidatorContext().getText("errors.validation.nif", new String[] {nif}));				
					addFieldError(getFieldName(), object);
            	}
			}
			else {
				setDefaultMessage(getValidatorContext().getText("errors.validation.nif", new String[] {nif}));				
				addFieldError(getFieldName(), object);
			}
			
		}
		catch (Exception e) {
			setDefaultMessage( "error validando el nif");				
			addFieldError(getFieldName(), object);
		}

	}
}
