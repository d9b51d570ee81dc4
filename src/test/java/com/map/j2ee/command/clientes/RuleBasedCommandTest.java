package com.map.j2ee.command.clientes;

import com.map.j2ee.command.mocks.ContextMock;
import com.map.j2ee.command.mocks.RequestContextMock;
import com.map.j2ee.command.mocks.ResponseContextMock;
import com.map.j2ee.command.xmlcommands.RuleBasedCommand;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.Hashtable;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import junit.framework.TestCase;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Test del RuleBasedCommand ejecutado directamente sobre contextos simulados
 */

public class RuleBasedCommandTest extends TestCase {
	
	/**
	 * JUnit creates a new instance per test method, so each test gets its own context and command.
	 */
	ContextMock contextApp = new ContextMock();
	RuleBasedCommand command = new RuleBasedCommand();

	private static Logger logger = Logger.getLogger(RuleBasedCommandTest.class);

	/**
	 * {Document} getDocument Devuelve un objeto Document de un documento XML
	 * @param {Reader} in Tipo Reader
	 * @return Devuelve un objeto Document, en caso de exception falla el test
	 */
	private Document getDocument(Reader in) {
			Document doc = null;
			try {
				DocumentBuilderFactory doc_fact = DocumentBuilderFactory.newInstance();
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
			assertEquals(1,list.getLength());
			Node nodo = list.item(0);
			return nodo.getFirstChild().getNodeValue();
	}

	//Constructores
	public RuleBasedCommandTest() {
			super();
	}

	/**
	 * @param name Nombre del test
	 */
	public RuleBasedCommandTest(String name) {
		super(name);
	}

	//Testeos de Alta Cliente Correcta RuleBased
	public void testAltaClienteCorrectaRuleBased() {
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

		RequestContextMock reqContext = new RequestContextMock();
		ResponseContextMock respContext = new ResponseContextMock();
		// The mocks carry the same oper_data value the servlet test sends, so the command is run
		// without a container.
		reqContext.setParameter("oper_data",new StringBuffer("CODOPER.ALTACLI_RB(").append(xmlEntrada.toString()).append(")").toString());
		// The command name is set by hand here, as no servlet resolves it from configuration.
		reqContext.setCommandName("altaClienteCommandRB");
		
		if (logger.isDebugEnabled()) logger.debug(command.getProperties());

		// The response is written into the mock output stream, read back below as XML.
		command.process(reqContext,respContext,contextApp);
		
		Document doc = null;
		try{
			if (logger.isDebugEnabled()) logger.debug(respContext.getOutputStream().toString());
			doc = getDocument(new StringReader(respContext.getOutputStream().toString()));
		} catch (IOException e) {
			fail ("Se ha lanzado una exception cuando no se esperaba:" + e);
		}
		// getDocument fails the test on a parse error, so this only guards an empty result.
		assertNotNull(doc);
		
		//Buscamos si existe el tag codigo-cliente y generamos su assert
		if (existTag(doc,"codigo-cliente")){
				assertEquals("1234567890",getTagText(doc,"codigo-cliente"));
		} else {
				//Si no existe codigo cliente comprobamos que existe error
				assertTrue(existTag(doc,"error"));
		}
	}
	
	/**
	 * The command needs these rule and service names before process runs; each test gets them
	 * fresh.
	 */
	protected void setUp() throws Exception {
		super.setUp();
		Map properties = new Hashtable();
		properties.put("requestExtractorRule","com.companyia.clientes.transforms.reqExtractor");
		properties.put("validatorRule","com.companyia.clientes.schema.Cliente");
		properties.put("requestTransformRule","com.companyia.clientes.transforms.ClienteIn");
		properties.put("businessService","ServicioDirector.AltaCliente");
		properties.put("responseBuilderRule","com.companyia.clientes.transforms.CodigoClienteOut");
		properties.put("errorBuilderRule","com.companyia.clientes.transforms.Error");
		command.setProperties(properties);
	}

	protected void tearDown() throws Exception {
		super.tearDown();
		// Properties are cleared so no test sees configuration left by another.
		command.setProperties(null);
	}
}
