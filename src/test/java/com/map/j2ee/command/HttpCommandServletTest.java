/*
 * Cactus in-container test of CommandServlet. beginCommand adds request parameters on the client
 * side. testCommand builds and initialises the servlet in the container with
 * /WEB-INF/command-config.xml and sends the prepared request through service. The assertions check
 * the attributes the configured command left in the request, session and servlet context, and
 * endCommand only logs the response body at debug level.
 */
package com.map.j2ee.command;

import java.io.IOException;

import junit.framework.Assert;
import junit.framework.Test;

import org.apache.cactus.ServletTestCase;
import org.apache.cactus.WebRequest;
import org.apache.cactus.WebResponse;
import org.apache.log4j.Logger;

/**
 * Test para la prueba del CommandServlet.
 */
public class HttpCommandServletTest extends ServletTestCase {
	private static Logger logger=Logger.getLogger(HttpCommandServletTest.class);
		
	public HttpCommandServletTest() {
		super();
	}

	public HttpCommandServletTest(String arg0) {
		super(arg0);
	}

	public HttpCommandServletTest(String arg0, Test arg1) {
		super(arg0, arg1);
	}

	public void testCommand() throws Exception {
		CommandServlet servlet=new CommandServlet();
		config.setInitParameter("commandConfig", "/WEB-INF/command-config.xml");
		servlet.init(config);
		// service dispatches by HTTP method to doGet or doPost, both of which call process.
		servlet.service(request, response);
		Assert.assertNotNull(request.getAttribute("param_user"));
		Assert.assertNotNull(request.getAttribute("param_operation"));
		Assert.assertEquals("usuario1",request.getAttribute("param_user"));
		// The attribute holds the raw parameter sent in beginCommand, wrapper text included.
		Assert.assertEquals("XMLGW.XMLPRE(<?xml version=\"1.0\"?><Agente>283900025</Agente>)",request.getAttribute("param_operation"));
		Assert.assertNotNull(session.getAttribute("session_attribute"));
		Assert.assertEquals("valorSesion",session.getAttribute("session_attribute"));
		Assert.assertNotNull(request.getSession().getServletContext().getAttribute("variableContexto"));
		Assert.assertEquals("valorVariableContexto",request.getSession().getServletContext().getAttribute("variableContexto"));
	}
	
	public void beginCommand(WebRequest pRequest) {
		pRequest.addParameter("OnWeb_InfoRule",
			"XMLGW.XMLPRE(<?xml version=\"1.0\"?><Agente>283900025</Agente>)");
		pRequest.addParameter("user",
			"usuario1");
		pRequest.addParameter("password",
			"yyy");
	}
	
	public void endCommand(WebResponse pResponse) throws IOException {
		if (logger.isDebugEnabled()) {
			logger.debug(pResponse.getText());
		}
	}
}
