package com.map.j2ee.exceptions.handler;

import com.map.j2ee.exceptions.BaseException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 
 * com.map.j2ee.exceptions.handler - ExceptionManagerAdapter 
 * 
 * Clase adaptador para el tratamiento de errores. Esta clase debe ser 
 * USADA siempre para cualquier nuevo objeto encargado del tratamiento
 * de un tipo de excepcion en el sistema.
 * 
 */
public abstract class ExceptionManagerAdapter implements Auditable, Redirectable, Notificable, Recoverable {
	

	/**
	 * @see com.map.j2ee.exceptions.handler.Notificable#notify(com.map.j2ee.exceptions.BaseException, com.map.j2ee.exceptions.handler.ExceptionDefinition, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public void notify(BaseException exc, ExceptionDefinition excDefinition, HttpServletRequest request, HttpServletResponse response) {
		
	}

	/**
	 * @see com.map.j2ee.exceptions.handler.Recoverable#recover(com.map.j2ee.exceptions.BaseException, com.map.j2ee.exceptions.handler.ExceptionDefinition, org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public   ActionForward recover(BaseException exc, ExceptionDefinition excDefinition, ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response) {
		// Null means "not recovered", so the handler goes on to redirect.
		return null;
	}

	/**
	 * @see com.map.j2ee.exceptions.handler.Redirectable#redirect(com.map.j2ee.exceptions.BaseException, com.map.j2ee.exceptions.handler.ExceptionDefinition, org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public   ActionForward redirect(BaseException exc, ExceptionDefinition excDefinition, ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response) {
		// Null from redirect makes the handler use the mapping's "error" forward.
		return null;
	}

	/**
	 * @see com.map.j2ee.exceptions.handler.Auditable#audit(com.map.j2ee.exceptions.BaseException, com.map.j2ee.exceptions.handler.ExceptionDefinition)
	 */
	public void audit(BaseException exc, ExceptionDefinition excDefinition) {
		
	}

}
