package com.map.j2ee.command.clientes;

import com.map.j2ee.command.CommandServlet;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import junit.framework.Test;
import junit.framework.TestSuite;

import org.apache.cactus.ServletTestCase;
import org.apache.cactus.WebRequest;
import org.apache.cactus.WebResponse;
import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Titulo: HttpCommandServletCajaMarTest
 * Descripcion: Clase de test para probar el demonio Http apartir de xml standars
 * de entrada.
 */
public class HttpCommandServletCajaMarTest extends ServletTestCase {

	private static Logger logger = Logger.getLogger(HttpCommandServletCajaMarTest.class);
	
	private static String samplesPath = "es/liberty/institucional/test/samples/cajamar/";
	
	/**
	 * Carga un XML a partir de un nombre de fichero dentro del class path
	 * @param pFileName Nombre del fichero a cargar
	 * @return Contenido del fichero
	 */
	private String cargaXML(String pFileName){
		// The path is resolved against the class loader, so samplesPath has no leading slash; a
		// missing file gives a null stream and the reader constructor then fails.
		InputStream streamIn = getClass().getClassLoader().getResourceAsStream(new StringBuffer(samplesPath).append(pFileName).toString());
		InputStreamReader xmlEntrada = new InputStreamReader(streamIn);
		
		char vectorInicial[]=new char[2000];
        int bufferLen=2000;
        StringBuffer sbSalida=new StringBuffer();
        try
        {
            // The loop stops as soon as a read returns fewer than 2000 chars; a short read before
            // end of stream would truncate the XML, and -1 at end also ends it.
            while(bufferLen == 2000){
                bufferLen=xmlEntrada.read(vectorInicial);
                // The guard skips the -1 returned at end of stream so nothing is appended for it.
                if (bufferLen > 0) {
                    sbSalida.append(vectorInicial, 0, bufferLen);
                }
            }
        }
        catch(IOException excpcn) {
		    logger.error("Error al cargar el xml", excpcn);
        }

		return sbSalida.toString();
	}

	/**
	 * {Document} getDocument Devuelve un objeto Document de un documento XML
	 * @param {Reader} in Tipo Reader
	 * @return Devuelve un objeto Document, en caso de exception falla el test
	 */
	private Document getDocument(Reader in) {
		Document doc = null;
		try {
			DocumentBuilderFactory doc_fact = DocumentBuilderFactory.newInstance();
			// External general and parameter entities are turned off so parsing a response never
			// loads outside resources.
			doc_fact.setFeature("http://xml.org/sax/features/external-general-entities", false);
			doc_fact.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder DocBuild = doc_fact.newDocumentBuilder();

			doc = DocBuild.parse(new InputSource(in));


		}
		catch (Exception e) {
			logger.error("Error", e);
			// fail() throws, so a null document is never handed back to callers.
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
		// Exactly one matching element is required; zero or several fail the test before item(0)
		// is read.
		assertEquals(1,list.getLength());
		Node nodo = list.item(0);
		// Assumes the element's first child is its text node; an empty element has no child and
		// throws here.
		return nodo.getFirstChild().getNodeValue();	
	}
	
	//Constructores
	public HttpCommandServletCajaMarTest() {
		super();
	}
	
	/**
	 * @param name Nombre del test
	 */
	public HttpCommandServletCajaMarTest(String name) {
		super(name);
	}

	/**
	 * @param name Nombre del test
	 * @param test Test contenedor
	 */
	public HttpCommandServletCajaMarTest(String name, Test test) {
		super(name, test);
	}

	//Testeos de Cotizacion
	public void beginCotizacionCAJAMARZ11Correcta0(WebRequest pRequest) {
		// Cactus runs each beginX on the client before testX; the sample XML is wrapped as
		// ProdXMLGW.XMLPRE(...) in the ONWEB_InfoRule parameter.
		pRequest.addParameter("ONWEB_InfoRule",new StringBuffer("ProdXMLGW.XMLPRE(").append(cargaXML("cajamar-tarificacion-entrada.xml")).append(")").toString());
	}
	
	public void beginCotizacionCAJAMARZ11Correcta1(WebRequest pRequest) {
		pRequest.addParameter("ONWEB_InfoRule",new StringBuffer("ProdXMLGW.XMLPRE(").append(cargaXML("cajamar-tarificacion-entrada-1.xml")).append(")").toString());
	}
	
	public void beginCotizacionCAJAMARZ11ConErrores2(WebRequest pRequest) {
		pRequest.addParameter("ONWEB_InfoRule",new StringBuffer("ProdXMLGW.XMLPRE(").append(cargaXML("cajamar-tarificacion-entrada-2.xml")).append(")").toString());
	}

	public void beginCotizacionCAJAMARZ11ConErrores3(WebRequest pRequest) {
		pRequest.addParameter("ONWEB_InfoRule",new StringBuffer("ProdXMLGW.XMLPRE(").append(cargaXML("cajamar-tarificacion-entrada-3.xml")).append(")").toString());
	}

	public void testCotizacionCAJAMARZ11Correcta0() throws Exception {
		initTests();
	}
	
	public void testCotizacionCAJAMARZ11Correcta1() throws Exception {
		initTests();
	}
	
	public void testCotizacionCAJAMARZ11ConErrores2() throws Exception {
		initTests();
	}
	
	public void testCotizacionCAJAMARZ11ConErrores3() throws Exception {
		initTests();
	}

	/**
	 * Every test builds a fresh servlet and sets commandConfig before init, since init reads that
	 * parameter; calling service before init would leave it unconfigured.
	 */
	private void initTests() throws Exception {
		CommandServlet servlet = new CommandServlet();
		
		config.setInitParameter("commandConfig","/WEB-INF/command-config-cajamar.xml");
		
		servlet.init(config);
		servlet.service(request, response);
	}

	/**
	 * The end methods only log the response and assert nothing, so these tests pass whenever the
	 * servlet call does not throw.
	 */
	public void endCotizacionCAJAMARZ11Correcta0(WebResponse pResponse) throws IOException{
		if (logger.isDebugEnabled()){
			logger.debug(pResponse.getText());
		}
	}
	
	public void endCotizacionCAJAMARZ11Correcta1(WebResponse pResponse) throws IOException{
		if (logger.isDebugEnabled()){
			logger.debug(pResponse.getText());
		}
	}
	
	public void endCotizacionCAJAMARZ11ConErrores2(WebResponse pResponse) throws IOException{
		if (logger.isDebugEnabled()){
			logger.debug(pResponse.getText());
		}
	}
	
	public void endCotizacionCAJAMARZ11ConErrores3(WebResponse pResponse) throws IOException{
		if (logger.isDebugEnabled()){
			logger.debug(pResponse.getText());
		}
	}

	//Testeos de Emision
	public void beginEmisionCAJAMARZ11Correcta0(WebRequest pRequest) {
		// Emission requests use the XMLSOL operation instead of XMLPRE, in the same parameter.
		pRequest.addParameter("ONWEB_InfoRule",new StringBuffer("ProdXMLGW.XMLSOL(").append(cargaXML("cajamar-emision-entrada.xml")).append(")").toString());
	}
	
	public void testEmisionCAJAMARZ11Correcta0() throws Exception {
		initTests();
	}
	
	public void endEmisionCAJAMARZ11Correcta0(WebResponse pResponse) throws IOException{
		if (logger.isDebugEnabled()){
			logger.debug(pResponse.getText());
		}
	}
	
	public void beginEmisionCAJAMARZ11ClienteYaExiste(WebRequest pRequest) {
		pRequest.addParameter("ONWEB_InfoRule",new StringBuffer("ProdXMLGW.XMLSOL(").append(cargaXML("cajamar-emision-cliente-existente.xml")).append(")").toString());
	}
	
	public void testEmisionCAJAMARZ11ClienteYaExiste() throws Exception {
		initTests();
	}
	
	public void endEmisionCAJAMARZ11ClienteYaExiste(WebResponse pResponse) throws IOException{
		if (logger.isDebugEnabled()){
			logger.debug(pResponse.getText());
		}
	}

	/**
	 * {Test} suite Devuelve un test ejecutable
	 * @return Devuelve el test ejecutable
	 */
    public static Test suite() {
    	// Only the names listed here run through suite(); a new test method must be added here as
    	// well.
    	TestSuite suite = new TestSuite();
    	//Test de cotización
        suite.addTest(new HttpCommandServletCajaMarTest("testCotizacionCAJAMARZ11Correcta0"));
        suite.addTest(new HttpCommandServletCajaMarTest("testCotizacionCAJAMARZ11Correcta1"));
        suite.addTest(new HttpCommandServletCajaMarTest("testCotizacionCAJAMARZ11ConErrores2"));
        suite.addTest(new HttpCommandServletCajaMarTest("testCotizacionCAJAMARZ11ConErrores3"));
        //Test de emisión
        suite.addTest(new HttpCommandServletCajaMarTest("testEmisionCAJAMARZ11Correcta0"));
        suite.addTest(new HttpCommandServletCajaMarTest("testEmisionCAJAMARZ11ClienteYaExiste"));
        return suite;
    }
}
