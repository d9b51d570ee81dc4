package com.map.j2ee.struts.taglib.layout;

import com.map.j2ee.struts.taglib.util.FormUtils;

import javax.servlet.jsp.JspException;

import org.apache.log4j.Logger;

/** 
 * Tag que muestra su cuerpo segun el modo del formulario
 *
 */
public class ModeTag
	extends fr.improve.struts.taglib.layout.ModeTag
{

	private String value;
	

    static Logger logger = Logger.getLogger(ModeTag.class);

	
	/**
	 * 	Evalúa el modo para el formulario, para saber si se muestra o no.
	 */
	public int doStartTag() 
		throws JspException
	{
		// Mode 0 is create, 1 is edit, and any other value is inspect.
		int lc_mode = FormUtils.getFormDisplayMode(this.pageContext);
		
		// Modo de formulario: 0 = crear, 1 = editar, otro = consultar
		String toSearch="inspect";
		
		switch (lc_mode) {
		case 0:
			toSearch="create";
			break;		
		case 1:
			toSearch="edit";
			break;
		default:
			break;
		}
		
		//Buscar 
		String[] modos=(this.value.split(","));
		// Any match among the comma-separated names shows the body, so the order of the loop does
		// not matter. A null value throws a NullPointerException. The names are not trimmed, so
		// "edit, create" never matches create.
		for (int i=modos.length-1;i>=0;i--) {
			if (modos[i].equalsIgnoreCase(toSearch)) {
				return EVAL_BODY_INCLUDE;		
			}
		}
		return SKIP_BODY;
		
	}
	

	
	public String getValue() {
		return this.value;
	}
	
	public void setValue(final String in_shownMode) {
		this.value=in_shownMode;
	}
	
}
