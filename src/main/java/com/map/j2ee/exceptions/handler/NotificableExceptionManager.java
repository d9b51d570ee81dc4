package com.map.j2ee.exceptions.handler;

import com.map.j2ee.exceptions.BaseException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * 
 * com.map.j2ee.exceptions.handler - NotificableExceptionManager 
 * 
 * 
 * Objeto encargado de la notificacion de errores en el sistema
 * 
 */
public class NotificableExceptionManager extends ExceptionManagerAdapter implements Notificable {
	/**
	 * Objeto encargado de realizar el log de errores por consola.
	 */
	final static Logger logger = Logger.getLogger(NotificableExceptionManager.class);


	/**
	 * @see com.map.j2ee.exceptions.handler.Notificable#notify(com.map.j2ee.exceptions.BaseException, com.map.j2ee.exceptions.handler.ExceptionDefinition, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public void notify(BaseException exc, ExceptionDefinition errorDefinition,HttpServletRequest request,HttpServletResponse response) {
			// Notification currently produces only a debug log line.
			if (logger.isDebugEnabled()) logger.debug("REALIZANDO NOTIFICACION DEL ERROR");		
	}

}
