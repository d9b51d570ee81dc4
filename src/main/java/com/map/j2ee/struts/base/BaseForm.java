/*
 * Struts validator form with no fields; main does nothing.
 */
package com.map.j2ee.struts.base;

import org.apache.struts.validator.ValidatorForm;

public class BaseForm extends ValidatorForm {
	
	public static void main(String[] args) {
	}
}
