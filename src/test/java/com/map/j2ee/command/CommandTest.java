package com.map.j2ee.command;

import com.map.j2ee.command.context.Context;
import com.map.j2ee.command.context.RequestContext;
import com.map.j2ee.command.context.ResponseContext;

import java.io.BufferedWriter;
import java.io.IOException;

import org.apache.log4j.Logger;

/**
 * Comando de prueba.
 *
 * Guarda en la petición, la sesión y el contexto valores que el test puede comprobar.
 * Realiza un echo del contenido entre paréntesis de uno de los parámetros, devolviendolo como resultado.
 */
public class CommandTest extends AbstractCommand {
	private static Logger logger=Logger.getLogger(CommandTest.class);
	
	/**
	 * @see com.map.j2ee.command.AbstractCommand#process(com.map.j2ee.command.context.RequestContext,
	 * com.map.j2ee.command.context.ResponseContext, com.map.j2ee.command.context.Context)
	 */
	public void process(RequestContext aRequestContext,
						ResponseContext aResponseContext,
						Context aContext) {
		aResponseContext.setViewName("Prueba");
		// These attributes and the view name are what the servlet test asserts on.
		aRequestContext.setAttribute("param_user", aRequestContext.getParameter("user"));
		aRequestContext.setAttribute("param_operation", aRequestContext.getParameter("OnWeb_InfoRule"));
		aRequestContext.setSessionAttribute("session_attribute", "valorSesion");
		aContext.setAttribute("variableContexto", "valorVariableContexto");

		// The parameter must be present and hold "(" before ")". A missing ")" gives index -1, and
		// substring throws. Only the text up to the first ")" is echoed. For example,
		// "A.B(<x>1</x>)" writes "<x>1</x>".
		String onWebInfoRule=(String)aRequestContext.getParameter("OnWeb_InfoRule");
		int beginParPos=onWebInfoRule.indexOf("(");
		int endParPos=onWebInfoRule.indexOf(")");
		String xmlData=onWebInfoRule.substring(beginParPos+1,endParPos);
		try {
			// envia el XML como respuesta
			BufferedWriter out=aResponseContext.getWriter();
			out.write(xmlData);
			out.newLine();
			out.flush();
		} catch (IOException e) {
			// A write failure is only logged, so the command still completes normally.
			logger.error("Error",e);
		}
	}
}
