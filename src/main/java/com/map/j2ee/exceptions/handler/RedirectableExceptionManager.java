package com.map.j2ee.exceptions.handler;

import com.map.j2ee.exceptions.BaseException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

/**
 * 
 * com.map.j2ee.exceptions.handler - RedirectableExceptionManager 
 * 
 * 
 * Objeto encargado de realizar el tratamiento para una excepcion de tipo
 * redirectable. Si la excepcion indica que se debe recargar el input, se
 * vuelve al input del action con los mensajes de error; en caso contrario
 * se redirige a la pagina que se ha establecido como forward en el fichero
 * de configuracion de las excepciones.
 * 
 */
public class RedirectableExceptionManager extends ExceptionManagerAdapter implements Redirectable {
	
	/**
	 * Objeto encargado de realizar el log de errores por consola.
	 */
	private static Logger logger = Logger.getLogger(RedirectableExceptionManager.class);

	/**
	 * @see com.map.j2ee.exceptions.handler.Redirectable#redirect(com.map.j2ee.exceptions.BaseException, com.map.j2ee.exceptions.handler.ExceptionDefinition, org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	@SuppressWarnings("unchecked")
	public ActionForward redirect(BaseException exc,ExceptionDefinition excDefinition,
			ActionMapping actionMapping,ActionForm actionForm,
			HttpServletRequest request,HttpServletResponse response) {
		
		ActionForward forward = null;
		
		if (exc.getRechargeInput()) {
			
			final ActionMessages errors = new ActionMessages();
			
			String sMessage = "";
			
			Object[] sArgs = new Object[] {};
			
			// The root cause's message key wins when the root cause is a BaseException and its key
			// is not empty.
			if (exc.getRootCause() instanceof BaseException)
				sMessage = ((BaseException) exc.getRootCause()).getMessageKey();
			
			if ((sMessage==null) || sMessage.equals(""))
				sMessage = exc.getMessageKey();
			
			if ((exc.getMessageArgs() != null) &&
					(exc.getMessageArgs().length > 0))
				sArgs = exc.getMessageArgs();
			
			// With no arguments the message is built from the key alone.
			if (sArgs.length == 0)
				errors.add(ActionMessages.GLOBAL_MESSAGE,
						new ActionMessage(sMessage));
			else
				errors.add(ActionMessages.GLOBAL_MESSAGE,
						new ActionMessage(sMessage, sArgs));
			
			// Stored under the standard Struts error key so the input page's error tags display
			// it.
			request.setAttribute (org.apache.struts.Globals.ERROR_KEY, errors);
			
			// Goes back to the action's input path, which must be configured on the mapping.
			forward =  new ActionForward (actionMapping.getInput());

			logger.error(new StringBuffer("ERROR:: Se ha producido una RedirectableException " +
					"por lo que se redireccionada al input del action: ").append(actionMapping.getPath()).toString());
			
		}
		else {
			
			// The other branch uses the localized message as the error text instead of a message
			// key.
			request.setAttribute(ExceptionConstants.ERROR_MESSAGE,exc.getLocalizedMessage());	
			
			// Returns null if the configured forward name is not defined on this mapping.
			forward =  actionMapping.findForward(excDefinition.getForward());
			
			logger.error(new StringBuffer("ERROR:: Se ha producido una RedirectableException " +
					"por lo que se redireccionada al forward con el nombre: ").append(excDefinition.getForward()).append(" del action: ").append(actionMapping.getPath()).toString());
			
			
		}
		
		return forward;
		
	}

}
