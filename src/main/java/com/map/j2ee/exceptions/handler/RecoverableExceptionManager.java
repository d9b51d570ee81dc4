package com.map.j2ee.exceptions.handler;

import com.map.j2ee.exceptions.BaseException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 
 * com.map.j2ee.exceptions.handler - RecoverableExceptionManager 
 * 
 * 
 * Objeto encargado de recuperar un error producido en la aplicacion. Realiza
 * reintentos de la ejecucion de la ultima operacion invocada (a nivel de
 * action de struts) siempre y cuando no se hayan agotado los N reintentos
 * configurados.
 * 
 */
public class RecoverableExceptionManager extends ExceptionManagerAdapter implements Recoverable {
	
	/**
	 * Objeto encargado de realizar el log de errores por consola.
	 */
	private static Logger logger = Logger.getLogger(RecoverableExceptionManager.class);
	

	/**
	 * @see com.map.j2ee.exceptions.handler.Recoverable#recover(com.map.j2ee.exceptions.BaseException, com.map.j2ee.exceptions.handler.ExceptionDefinition, org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public ActionForward recover(BaseException exc, ExceptionDefinition errorDefinition, ActionMapping actionMapping,
			ActionForm actionForm, HttpServletRequest request, HttpServletResponse response) {
		
		ActionForward actionForward = null;
		// The count is placed in the request by ExceptionHandler before recover is called.
		Integer	reattempts = (Integer) request.getAttribute(ExceptionConstants.ATTEMPTS_NUMBER);
		
		// Example: with 2 configured, the first failure forwards with 1 left, the next with 0
		// left, and the third returns null so the handler redirects.
		if (reattempts.intValue() > 0) {
			
			// Forwarding to the same servlet path runs the action again within this request.
			actionForward = new ActionForward(request.getServletPath());
			final int r=reattempts.intValue()-1;
			reattempts=new Integer(r);
			
			request.setAttribute(ExceptionConstants.ATTEMPTS_NUMBER,reattempts);
			// This marker stops ExceptionHandler from restoring the full count on the retried
			// failure.
			request.setAttribute(ExceptionConstants.REATTEMPTS,ExceptionConstants.YES);
			
		
		}
		
		// This is logged even when no retry is left.
		logger.error(new StringBuffer("ERROR:: Se ha producido una RecoverableException " +
				"por lo que se reintenta la ejecucion de la llamada realizada: ").append(actionMapping.getPath()).toString());
		
		
		return actionForward;
		
	}

}
