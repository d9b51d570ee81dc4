package com.map.j2ee.command.clientes;

import com.map.j2ee.command.CommandServlet;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import junit.framework.Test;

import org.apache.cactus.ServletTestCase;
import org.apache.cactus.WebRequest;
import org.apache.cactus.WebResponse;
import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Titulo: HttpCommandServletClientesTest
 * Descripcion: Clase de test para probar el demonio Http con xml de entrada simple
 * y salida sencilla. Todos los test son funcionales por que se basan en comparaciones
 * a pelo con el resultado obtenido
 */
public class HttpCommandServletClientesTest extends ServletTestCase {

	private static Logger logger = Logger.getLogger(HttpCommandServletClientesTest.class);

	/**
	 * {Document} getDocument Devuelve un objeto Document de un documento XML
	 * @param {Reader} in Tipo Reader
	 * @return Devuelve un objeto Document, en caso de exception falla el test
	 */
	private Document getDocument(Reader in) {
			// Parsing failures end the test through fail(), so null is never returned to the end
			// methods.
			Document doc = null;
			try {
				DocumentBuilderFactory doc_fact = DocumentBuilderFactory.newInstance();
				// External entities are disabled so the servlet response cannot make the parser
				// fetch outside content.
				doc_fact.setFeature("http://xml.org/sax/features/external-general-entities", false);
				doc_fact.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				DocumentBuilder DocBuild = doc_fact.newDocumentBuilder();

				doc = DocBuild.parse(new InputSource(in));


			} catch (Exception e) {
				logger.error("Error", e);
				fail("Se ha lanzado una exception cuando no se esperaba !");
			}

			return doc;
	}

	/**
	 * {boolean} existTag Comprueba si en el xml existe el tag
	 * @param {Document} doc Documento xml
	 * @param {String} tag Nombre del tag
	 * @return Devuelve si existe el tag
	 */
	private boolean existTag(Document doc, String tag) {
			NodeList list = doc.getElementsByTagName(tag);
			if (list.getLength() > 0) {
				return true;
			}
			return false;
	}

	/**
	 * {Object} getTagText Devuelve el texto del tag
	 * @param {Document} doc Documento xml
	 * @param {String} tag Nombre del tag
	 * @return Devuelve el texto contenido en el tag
	 */
	private Object getTagText(Document doc, String tag) {
			NodeList list = doc.getElementsByTagName(tag);
			// The tag must occur exactly once; duplicates or absence fail the assertion.
			assertEquals(1,list.getLength());
			Node nodo = list.item(0);
			// An empty element has no first child, so this throws instead of returning an empty
			// string.
			return nodo.getFirstChild().getNodeValue();
	}

	//Constructores
	public HttpCommandServletClientesTest() {
			super();
	}

	/**
	 * @param name Nombre del test
	 */
	public HttpCommandServletClientesTest(String name) {
			super(name);
	}

	/**
	 * @param name Nombre del test
	 * @param test Test contenedor
	 */
	public HttpCommandServletClientesTest(String name, Test test) {
			super(name, test);
	}

	//Testeos de Alta Cliente Correcta
	public void beginAltaClienteCorrecta(WebRequest pRequest) {
			StringBuffer xmlEntrada = new StringBuffer();
			xmlEntrada.append("<?xml version=\"1.0\"?>");
			xmlEntrada.append("<cliente>");
			xmlEntrada.append("<nombre>Pedro</nombre>");
			xmlEntrada.append("<apellido1>Garrido</apellido1>");
			xmlEntrada.append("<apellido2>Lozano</apellido2>");
			xmlEntrada.append("<nif>12345678Z</nif>");
			xmlEntrada.append("<calle>Calle Ejemplo</calle>");
			xmlEntrada.append("<codigoPostal>08013</codigoPostal>");
			xmlEntrada.append("<poblacion>Barcelona</poblacion>");
			xmlEntrada.append("<provincia>Barcelona</provincia>");
			xmlEntrada.append("<fechaNacimiento>10/10/1970</fechaNacimiento>");
			xmlEntrada.append("</cliente>");

			// The client XML travels in oper_data wrapped as CODOPER.ALTACLI(...), built in beginX
			// before testX runs on the server.
			pRequest.addParameter("oper_data",new StringBuffer("CODOPER.ALTACLI(").append(xmlEntrada.toString()).append(")").toString());
	}

	public void testAltaClienteCorrecta() throws Exception {
		CommandServlet servlet = new CommandServlet();

		// commandConfig must be set before init, which loads the command mapping from it.
		config.setInitParameter("commandConfig","/WEB-INF/command-config-clientes.xml");

		servlet.init(config);
		servlet.service(request, response);
	}

	public void endAltaClienteCorrecta(WebResponse pResponse) throws IOException{
		if (logger.isDebugEnabled()){
			logger.debug(pResponse.getText());
		}

		// The response must be well-formed XML or getDocument fails the test.
		Document doc = getDocument(new StringReader(pResponse.getText()));
		//Buscamos si existe el tag codigo-cliente y generamos su assert
		if (existTag(doc,"codigo-cliente")){
				assertEquals("1234567890",getTagText(doc,"codigo-cliente"));
		} else {
				//Si no existe codigo cliente comprobamos que existe error
				assertTrue(existTag(doc,"error"));
		}
	}

	//Testeos de Alta Cliente Incorrecta
	public void beginAltaClienteNoCorrecta(WebRequest pRequest) {
		StringBuffer xmlEntrada = new StringBuffer();
		xmlEntrada.append("<?xml version=\"1.0\"?>");
		xmlEntrada.append("<cliente>");
		xmlEntrada.append("<nombre>Pedro</nombre>");
		xmlEntrada.append("<apellido1>Garrido</apellido1>");
		xmlEntrada.append("<apellido2>Lozano</apellido2>");
		// The invalid NIF value must make the command answer with error code 9999 and the message
		// checked below.
		xmlEntrada.append("<nif>MALO</nif>");
		xmlEntrada.append("<calle>Calle Ejemplo</calle>");
		xmlEntrada.append("<codigoPostal>08013</codigoPostal>");
		xmlEntrada.append("<poblacion>Barcelona</poblacion>");
		xmlEntrada.append("<provincia>Barcelona</provincia>");
		xmlEntrada.append("<fechaNacimiento>10/10/1970</fechaNacimiento>");
		xmlEntrada.append("</cliente>");

		pRequest.addParameter("oper_data",new StringBuffer("CODOPER.ALTACLI(").append(xmlEntrada.toString()).append(")").toString());
	}

	public void testAltaClienteNoCorrecta() throws Exception {
		CommandServlet servlet = new CommandServlet();

		config.setInitParameter("commandConfig","/WEB-INF/command-config-clientes.xml");

		servlet.init(config);
		servlet.service(request, response);
	}

	public void endAltaClienteNoCorrecta(WebResponse pResponse) throws IOException{
		if (logger.isDebugEnabled()){
			logger.debug(pResponse.getText());
		}

		Document doc = getDocument(new StringReader(pResponse.getText()));
		//Buscamos si existe el tag error y generamos su assert
		assertTrue(existTag(doc,"error"));
		assertEquals("9999",getTagText(doc,"codigo"));
		assertEquals("EL NIF DEL CLIENTE NO ES CORRECTO",getTagText(doc,"descripcion"));
	}
	
	//Testeos de Alta Cliente Correcta RuleBased
	public void beginAltaClienteCorrectaRuleBased(WebRequest pRequest) {
		StringBuffer xmlEntrada = new StringBuffer();
		xmlEntrada.append("<?xml version=\"1.0\"?>");
		xmlEntrada.append("<cliente>");
		xmlEntrada.append("<nombre>Pedro</nombre>");
		xmlEntrada.append("<apellido1>Garrido</apellido1>");
		xmlEntrada.append("<apellido2>Lozano</apellido2>");
		xmlEntrada.append("<nif>12345678Z</nif>");
		xmlEntrada.append("<calle>Calle Ejemplo</calle>");
		xmlEntrada.append("<codigoPostal>08013</codigoPostal>");
		xmlEntrada.append("<poblacion>Barcelona</poblacion>");
		xmlEntrada.append("<provincia>Barcelona</provincia>");
		xmlEntrada.append("<fechaNacimiento>10/10/1970</fechaNacimiento>");
		xmlEntrada.append("</cliente>");

		// Same input as the plain case, but routed to the ALTACLI_RB operation.
		pRequest.addParameter("oper_data",new StringBuffer("CODOPER.ALTACLI_RB(").append(xmlEntrada.toString()).append(")").toString());
	}

	public void testAltaClienteCorrectaRuleBased() throws Exception {
		CommandServlet servlet = new CommandServlet();

		config.setInitParameter("commandConfig","/WEB-INF/command-config-clientes.xml");

		servlet.init(config);
		servlet.service(request, response);
	}

	public void endAltaClienteCorrectaRuleBased(WebResponse pResponse) throws IOException{
		if (logger.isDebugEnabled()){
			logger.debug(pResponse.getText());
		}

		Document doc = getDocument(new StringReader(pResponse.getText()));
		//Buscamos si existe el tag codigo-cliente y generamos su assert
		if (existTag(doc,"codigo-cliente")){
				assertEquals("1234567890",getTagText(doc,"codigo-cliente"));
		} else {
				//Si no existe codigo cliente comprobamos que existe error
				assertTrue(existTag(doc,"error"));
		}
	}
}
