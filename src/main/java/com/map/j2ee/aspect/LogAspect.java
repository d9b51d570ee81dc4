/*
 * Debug-logging advice methods for method entry, normal return and thrown exceptions, taking
 * AspectJ join points but carrying no annotations. Each method resolves a logger named after the
 * target object's class and builds its message only when debug is enabled.
 */
package com.map.j2ee.aspect;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.aspectj.lang.JoinPoint;

public class LogAspect {
	
	/**
	 * Static and reassigned at the start of each advice call from the current target's class.
	 */
	private static Log logger=null;
	
	public LogAspect(){
		super();
	}
	
	public void before(JoinPoint joinPoint) throws Throwable {
		logger = LogFactory.getLog(joinPoint.getTarget().getClass());
		if (logger.isDebugEnabled()) {
			String mensaje = "ENTRANDO EN METODO:"
					+ joinPoint.getSignature().getName() + " DE LA CLASE :"
					+ joinPoint.getTarget().getClass().getName() + " \n";
			// With arguments "a" and null the message adds " CON 2 PARAMETROS:" then lines
			// "PARAMETRO 0:a" and "PARAMETRO 1: null".
			if (joinPoint.getArgs().length > 0) {
				mensaje += " CON " + joinPoint.getArgs().length
						+ " PARAMETROS:";
			}
			for (int i = 0; i < joinPoint.getArgs().length; i++) {
				Object arg = joinPoint.getArgs()[i];
				mensaje += "\t\t\t\tPARAMETRO " + i + ":";
				mensaje += (arg != null ? arg.toString() : " null") + "\n";
			}

			logger.debug(mensaje);
		}
	}
	
	public void afterReturning(JoinPoint joinPoint, Object returnValue)
			throws Throwable {
		logger = LogFactory.getLog(joinPoint.getTarget().getClass());
		if (logger.isDebugEnabled()) {
			String mensaje = "SALIENDO DEL METODO:"
					+ joinPoint.getSignature().getName() + " DE LA CLASE :"
					+ joinPoint.getTarget().getClass().getName() + " \n";
			mensaje += "\t\t\t\t CON RESULTADO:";
			mensaje += (returnValue != null ? returnValue.toString() : "null");
			logger.debug(mensaje);
		}
	}
	
	public void afterThrowing(JoinPoint joinPoint, Throwable ex) {
		logger = LogFactory.getLog(joinPoint.getTarget().getClass());
		if (logger.isDebugEnabled()) {
			String mensaje = "EXCEPCION EN METODO :"
					+ joinPoint.getSignature().getName() + " DE LA CLASE :"
					+ joinPoint.getTarget().getClass().getName() + " \n";
			mensaje += "La Excepcion lanzada es:" + ex.getClass() + ":"
					+ ex.getMessage() + "\n";
			// Written at error level, but only reached when debug is enabled.
			logger.error(mensaje);
		}
	}
}
