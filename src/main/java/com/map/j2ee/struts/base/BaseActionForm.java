/*
 * Struts validator form base that carries common string fields: a timestamp, an id, the opener
 * form and input names, a validate flag and a selected value. It is serializable so it can be kept
 * in the session.
 */
package com.map.j2ee.struts.base;

import java.io.Serializable;

import org.apache.struts.validator.ValidatorForm;

public class BaseActionForm extends ValidatorForm implements Serializable{
	private static final long serialVersionUID = 1L;
	private String timestamp;
	private String id;
	private String openerForm;
	private String openerInput;
	private String validate;
	/**
	 * Starts as "0" rather than null, so reading it before any request sets it still gives a
	 * value.
	 */
	private String selected = "0";
	
	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOpenerForm() {
		return openerForm;
	}

	public void setOpenerForm(String openerForm) {
		this.openerForm = openerForm;
	}

	public String getOpenerInput() {
		return openerInput;
	}

	public void setOpenerInput(String openerInput) {
		this.openerInput = openerInput;
	}

	public String getValidate() {
		return validate;
	}

	public void setValidate(String validate) {
		this.validate = validate;
	}

	public String getSelected() {
		return selected;
	}

	public void setSelected(String string) {
		selected = string;
	}

}
