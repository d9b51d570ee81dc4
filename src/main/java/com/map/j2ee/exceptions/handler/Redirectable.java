package com.map.j2ee.exceptions.handler;

import com.map.j2ee.exceptions.BaseException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 
 * com.map.j2ee.exceptions.handler - Redirectable 
 * 
 * 
 * Interfaz que deben implementar los objetos encargados de redireccionar
 * los errores que se hayan podido producir en el sistema.
 * 
 */
public interface Redirectable {

	/**
	 * Redirecciona la excepcion que se ha producido en la aplicacion hacia
	 * la pagina indicada en el xml de configuracion.
	 */
	public ActionForward redirect(BaseException exc, ExceptionDefinition excDefinition, ActionMapping actionMapping,
			ActionForm actionForm, HttpServletRequest request,HttpServletResponse response);
	
}
