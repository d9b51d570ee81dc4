package com.map.j2ee.struts.base;

import java.io.Serializable;

/**
 * Formulario sin campos propios, basado en BaseActionForm.
 * 
 */
public class DummyActionForm extends BaseActionForm implements Serializable{
	private static final long serialVersionUID = 1L;

}
