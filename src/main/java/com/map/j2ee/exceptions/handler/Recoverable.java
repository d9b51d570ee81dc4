package com.map.j2ee.exceptions.handler;

import com.map.j2ee.exceptions.BaseException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 
 * com.map.j2ee.exceptions.handler - Recoverable 
 * 
 * 
 * Interfaz que deben implementar los objetos encargados de recuperar
 * los errores que se hayan podido producir en el sistema.
 * 
 */
public interface Recoverable {
	
	/**
	 * Intenta recuperar una excepcion recuperable. 
	 */
	public ActionForward recover(BaseException exc, ExceptionDefinition excDefinition, ActionMapping actionMapping,
			ActionForm actionForm, HttpServletRequest request,HttpServletResponse response);
}
