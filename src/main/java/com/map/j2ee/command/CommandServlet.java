/*
 * Front servlet that builds one Controller at startup from an XML file and hands every GET and
 * POST to it. init reads the commandConfig init parameter and parses that web-application resource
 * with ConfigDigester. It then loads the controller class named in the config by reflection and
 * initialises it with the controller section. process passes request, response and servlet context
 * to that single controller, which all request threads share, so init must complete before any
 * request arrives.
 */
package com.map.j2ee.command;

import com.map.j2ee.base.config.ConfigException;
import com.map.j2ee.command.config.Config;
import com.map.j2ee.command.config.ConfigDigester;
import com.map.j2ee.command.context.http.HttpContext;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Servlet principal para la ejecución de Command.
 */
public class CommandServlet extends HttpServlet {

	protected String commandConfigFile = "/WEB-INF/command-config.xml";
	private Controller applicationController;
	
	public void init(ServletConfig servletConfig) throws ServletException {
		super.init(servletConfig);
		// The init parameter replaces the field value; when it is absent, init fails at once.
		commandConfigFile=servletConfig.getInitParameter("commandConfig");
		if (commandConfigFile==null) {
			throw new ServletException("No se ha definido el parámetro de inicialización commandConfig del servlet " + getClass().getName());
		}		
		ConfigDigester digester = new ConfigDigester();
		try {
			// commandConfig is a path in the web application (e.g. /WEB-INF/command-config.xml)
			Config config=digester.parse(servletConfig.getServletContext().getResourceAsStream(commandConfigFile));
			String controllerType=config.getControllerConfig().getType();
			try {
				// The named class needs a public no-argument constructor and must implement
				// Controller; a failed cast lands in the generic catch below.
				applicationController = (Controller) Class.forName(controllerType).newInstance();
				applicationController.init(config.getControllerConfig());
			} catch (InstantiationException i) {
				throw new ServletException("Error al instanciar la clase controlador "
					+ "'" + controllerType + "'\n"
					+ " (compruebe que existe un constructor vacío público)");
			} catch (IllegalAccessException a) {
				throw new ServletException("Error al instanciar la clase controlador "
					+ "'" + controllerType + "'\n"
					+ " (compruebe que existe un constructor vacío público)");				
			} catch (ClassNotFoundException c) {
				throw new ServletException("Error al instanciar la clase controlador "
					+ "'" + controllerType + "',\n"
					+ " No se ha encontrado la clase");				
			} catch (Exception e) {
				// Any other failure here, including one thrown by the controller's own init, is
				// rethrown keeping only its message, without the cause.
				throw new ServletException(e.getMessage());
			}
		} catch (ConfigException ce) {
			// Only errors from parsing or reading the controller section reach here, since the
			// inner catch of Exception absorbs everything thrown while loading and initialising
			// the controller.
			throw new ServletException("Error de configuración en el fichero XML '" + commandConfigFile +"'\n"
				+ ce.getMessage());
		}
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		process(request, response);
	}
	
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		process(request, response);
	}
	
	protected void process(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		//Creamos el contexto http para la llamada al command
		HttpContext lContext=new HttpContext();
		//Obtenemos la session http para acceder al contexto del servlet
		HttpSession session = request.getSession();
		//Ejecutamos el command
		try {
			// getSession creates a session when the request has none, and the servlet context is
			// reached through it. A CommandException is rethrown with its message only.
			applicationController.handle(request, response, session.getServletContext());
		} catch (CommandException ce) {
			throw new ServletException(ce.getMessage());
		}
	}
}
