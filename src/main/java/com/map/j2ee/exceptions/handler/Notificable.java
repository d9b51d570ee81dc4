package com.map.j2ee.exceptions.handler;

import com.map.j2ee.exceptions.BaseException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 
 * com.map.j2ee.exceptions.handler - Notificable
 * 
 * 
 * Interfaz que deben implementar los objetos encargados de notificar
 * los errores que se hayan podido producir en el sistema.
 * 
 */
public interface Notificable {
	
	/**
	 * Realiza la notificacion de un error en el servidor.
	 */
	public void notify(BaseException exc, ExceptionDefinition excDefinition,HttpServletRequest request,HttpServletResponse response);

}
