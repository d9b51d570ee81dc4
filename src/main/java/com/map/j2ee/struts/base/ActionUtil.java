/*
 * Turns any Throwable into Struts ActionMessages for display. getActionErrors first normalizes the
 * input: it unwraps an InvocationTargetException to its target, wraps any other non-BaseException
 * in a BaseException keyed "errors.j2ee.notKnown", and then calls itself again. For a
 * BaseException, processBaseException adds one global message for the exception itself and then
 * one for each exception in getExceptions, following each one's root-cause chain. The public
 * overload stores the result in the request under Globals.ERROR_KEY, where Struts error tags look
 * for it.
 */
package com.map.j2ee.struts.base;

import com.map.j2ee.exceptions.BaseException;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.apache.struts.Globals;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

/**
 * Provide util methods for struts actions
 *
 */
public class ActionUtil{
	static Logger logger = Logger.getLogger(ActionUtil.class);
	
	/**
	 * Only the BaseException branch builds messages; every other input is rewritten into a
	 * BaseException or its unwrapped target and passed back through this method.
	 */
	protected static ActionMessages getActionErrors(Throwable e){
		logger.info("<<<<<<Excepcion recibida>>>>>>>:"+e);
		BaseException baseExc = null;
		ActionMessages errors = new ActionMessages();
		if (e instanceof BaseException){
			logger.debug("ES UNA BaseException!");
			baseExc = (BaseException)e;
			processBaseException(errors, baseExc);
			// Nested exceptions are handled after the outer one, so their messages follow the
			// outer message in the collection.
			Collection c = baseExc.getExceptions();
				if ((c != null) && !c.isEmpty())
				{
					Iterator iter = c.iterator();
					while(iter.hasNext()){
						BaseException o = (BaseException)iter.next();
						processBaseException(errors, o);
					}
				}
		}
		else
		{
			logger.debug("NO ES UNA BaseException!");
			Exception tempException;
			if (e instanceof InvocationTargetException)
			{
				InvocationTargetException eIn = (InvocationTargetException)e;
				logger.error("Error", eIn);
				tempException = (Exception)eIn.getTargetException();
			}
			else
			{
				// The single message argument is the original exception's string form, so the
				// "notKnown" text can show what was thrown.
				Object []args = {e+""};
				tempException = new BaseException(e, "errors.j2ee.notKnown", args);
			}
			return getActionErrors(tempException);
		}
		return errors;
	}
	
	
	/**
	 * Adds the message for ex to errors, then recurses down the root-cause chain. Each
	 * BaseException in the chain adds one message. A root cause that is not a BaseException ends
	 * the chain with an "errors.rootCause" message.
	 */
	protected static void processBaseException(ActionMessages errors, BaseException ex){
		ActionMessage newActionError = null;
		String errorCode = ex.getMessageKey();
		Object[] args = ex.getMessageArgs();
		if (logger.isDebugEnabled())
			logger.error(ex, ex);
		else
			logger.error(ex);
		//Ha venido un mensaje con argumentos...
		if ((args != null) && (args.length > 0))
			newActionError = new ActionMessage(errorCode, args);
		else
			newActionError = new ActionMessage(errorCode);
		// GLOBAL_MESSAGE files the message under no form property, so it shows up with the
		// page-level errors.
		errors.add(ActionMessages.GLOBAL_MESSAGE, newActionError);
		//Mirem si tenim alguna causa arrel...
		if (ex.getRootCause() != null){
			// Si tenemos alguna causa raiz, tenemos que ver si es o no una BaseException
			// si no es un BaseException hay que crear un objetoError generico
			if (ex.getRootCause() instanceof BaseException){
				logger.debug("Causa raiz es BaseException : "+ex.getRootCause());
				processBaseException(errors, (BaseException)ex.getRootCause());
			}
			else{
				logger.debug("Causa raiz no es BaseException : "+ ex.getRootCause());
				//Construimos el objeto de error con la descripción et.
				Object [] argsRoot = {ex.getRootCause() + ""};
				newActionError = new ActionMessage("errors.rootCause", argsRoot);
				errors.add(ActionMessages.GLOBAL_MESSAGE, newActionError);
			}
		}
		else if (logger.isDebugEnabled())
			logger.debug("La excepción : "+ex+"--> No tiene excepción raíz");
	}
	
	/**
	 * Replaces any errors already stored under Globals.ERROR_KEY for this request.
	 */
	public static void processBaseException(HttpServletRequest request, BaseException ex){
		request.setAttribute(Globals.ERROR_KEY, ActionUtil.getActionErrors(ex));
	}
}
