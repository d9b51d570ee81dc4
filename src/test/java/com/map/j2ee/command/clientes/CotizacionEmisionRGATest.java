/*
 * Chains pairs of Cactus requests through CommandServlet configured with
 * /WEB-INF/command-config-rga.xml. A quotation request returns a Presupuesto and a CodigoProducto,
 * and an issue request then reuses both. Each begin method builds the ONWEB_InfoRule parameter
 * from an XML resource on the client side, and each test method only initialises the servlet and
 * runs service in the container. Each quotation end method parses the response and stores the two
 * values in static tables keyed by scenario name. The issue end methods clear them, and suite
 * fixes the order this hand-off needs.
 */
package com.map.j2ee.command.clientes;

import com.map.j2ee.command.CommandServlet;
import com.map.j2ee.transformation.xml.model.ReFormat;
import com.map.j2ee.transformation.xml.model.ReType;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.util.Date;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import junit.framework.Assert;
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
 * Prueba encadenada de cotización y emisión: la emisión usa el presupuesto
 * y el código de producto devueltos por la cotización previa.
 */
public class CotizacionEmisionRGATest extends ServletTestCase {
	
	private static Logger logger=Logger.getLogger(CotizacionEmisionRGATest.class);
	/**
	 * Static so that values saved by one test instance's end method are seen by the next
	 * instance's begin method; keyed by scenario name, like tablaCodigos.
	 */
	private static Hashtable tablaPresupuestos;
	private static Hashtable tablaCodigos;
	static {
		tablaPresupuestos=new Hashtable();
		tablaCodigos=new Hashtable();
	}
	
	private String cargaXML(String file) {
		InputStream streamIn=getClass().getClassLoader().getResourceAsStream(file);
		InputStreamReader xmlEntrada=new InputStreamReader(streamIn);
		// Reads in chunks of up to 2000 chars and appends only the q chars actually read; the
		// reader uses the platform default charset, and on a read error the text so far is
		// returned.
		char[] sort=new char[2000];
		int q;
		StringBuffer sbSalida=new StringBuffer();
		try {
			while ((q=xmlEntrada.read(sort))!=-1) {
				sbSalida.append(sort,0,q);
			}
		} catch (IOException ei) {
			logger.error("Error al cargar el xml",ei);
		}
		return sbSalida.toString();
	}
	
	private String cargarXMLCotizacion(String file) {
		ReType fechaDia=new ReType("java.lang.String","ddMMyyyy");
		// Groups 1 and 2 keep the text before and after the FechaEfecto element, so only its
		// content changes, to today's date as converted by fechaDia.
		ReFormat reformat=new ReFormat("^([\\s\\S]*)<FechaEfecto>[\\s\\S]*</FechaEfecto>([\\s\\S]*)$",
			"$1<FechaEfecto>"+(String)fechaDia.transformValue(new Date())+"</FechaEfecto>$2");
		String resul=(String)reformat.transformValue(cargaXML(file));
		if (logger.isDebugEnabled()) {
			logger.debug(resul);
		}
		return resul;
	}

	private String substituirValor(String xml,String tag,String valor) {
		// For tag NIF and valor Z, "<a><NIF>1</NIF></a>" becomes "<a><NIF>Z</NIF></a>". Because
		// group 1 is greedy, a tag that occurs more than once is matched from its last opening
		// tag.
		ReFormat reformat=new ReFormat("^([\\s\\S]*)<"+tag+">[\\s\\S]*</"+tag+">([\\s\\S]*)$",
			"$1<"+tag+">"+valor+"</"+tag+">$2");
		String resul=(String)reformat.transformValue(xml);
		return resul;
	}
	
	private String cargarXMLEmision(String file,String Presupuesto) {
		String xml=null;
		// One generated value fills NIF, NIFProp and NIFPrinc, so the three agree within the
		// request.
		String nif=NIF.generarNIF('X');
		xml=cargaXML(file);
		// The Presupuesto argument is the scenario key; both lookups depend on the quotation end
		// method having stored values under it.
		xml=substituirValor(xml,"Presupuesto",(String)tablaPresupuestos.get(Presupuesto));
		xml=substituirValor(xml,"CodigoProducto",(String)tablaCodigos.get(Presupuesto));
		xml=substituirValor(xml,"NIF",nif);
		xml=substituirValor(xml,"NIFProp",nif);
		xml=substituirValor(xml,"NIFPrinc",nif);
		if (logger.isDebugEnabled()) {
			logger.debug(xml);
		}
		return xml;
	}
	
	private void guardarPresupuesto(String xml,String test) {
		Document doc=getDocument(new StringReader(xml));
		Assert.assertNotNull(doc);
		// getTagText asserts that the element exists and has a child, so a response without
		// Presupuesto fails here before anything is stored.
		String presupuesto=(String)getTagText(doc,"Presupuesto");
		if (logger.isDebugEnabled()) {
			logger.debug("ppto="+presupuesto);
		}
		tablaPresupuestos.put(test,presupuesto);
		String codigo=(String)getTagText(doc,"CodigoProducto");
		if (logger.isDebugEnabled()) {
			logger.debug("codigo="+codigo);
		}
		tablaCodigos.put(test,codigo);
	}
	
	private Document getDocument(Reader in) {
		Document doc=null;
		try {
			DocumentBuilderFactory factory=DocumentBuilderFactory.newInstance();
			// External general and parameter entities are switched off before the builder is
			// created, so the parser does not resolve entities from outside the response.
			factory.setFeature("http://xml.org/sax/features/external-general-entities",false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities",false);
			DocumentBuilder DocBuild=factory.newDocumentBuilder();
			doc=DocBuild.parse(new InputSource(in));
		} catch (Exception eer) {
			logger.error("Error",eer);
			// Assert.fail throws, so a parse error never hands null back to the caller.
			Assert.fail("Se ha lanzado una exception cuando no se esperaba !");
		}
		return doc;
	}

	private boolean existTag(Document doc,String tag) {
		NodeList list=doc.getElementsByTagName(tag);
		if (list.getLength()>0) {
			return true;
		}
		return false;
	}

	private Object getTagText(Document doc,String tag) {
		NodeList list=doc.getElementsByTagName(tag);
		Assert.assertTrue(list.getLength()>0);
		Node nodo=list.item(0);
		Assert.assertNotNull(nodo.getFirstChild());
		// Returns the first child's value of the first matching element, the text of an element
		// such as <Presupuesto>123</Presupuesto>.
		return nodo.getFirstChild().getNodeValue();
	}


	public CotizacionEmisionRGATest() {
		super();
	}

	public CotizacionEmisionRGATest(String arg0) {
		super(arg0);
	}

	public CotizacionEmisionRGATest(String arg0, Test arg1) {
		super(arg0, arg1);
	}

	private void initTests() throws Exception {
		CommandServlet servlet=new CommandServlet();
		// Each test method creates a fresh servlet, so the controller is built again for every
		// request.
		config.setInitParameter("commandConfig", "/WEB-INF/command-config-rga.xml");
		//inicializa con la configuracion del command-config-rga.xml
		servlet.init(config);
		//ejecuta una peticion http. La peticion esta establecida con el request
		servlet.service(request, response);
	}

	private void initDataCotizacion(String xml,String test,WebRequest pRequest) {
		// Clears entries from an earlier run, so a failed quotation cannot feed stale values to
		// the following issue request.
		tablaPresupuestos.remove(test);
		tablaCodigos.remove(test);
		pRequest.addParameter("ONWEB_InfoRule",
			"ProdXMLGW.XMLPRE("+cargarXMLCotizacion(xml)+")");
	}
	
	private void initDataEmision(String xml,String test,WebRequest pRequest) {
		// When the quotation did not store both values, no parameter is added and the issue
		// request is sent without ONWEB_InfoRule.
		if ((tablaPresupuestos.get(test)==null) || (tablaCodigos.get(test)==null)) {
			return;
		}
		pRequest.addParameter("ONWEB_InfoRule",
			"ProdXMLGW.XMLSOL("+cargarXMLEmision(xml,test)+")");
	}
	
	public void beginCotizacionEmisionSinSINCO_Cotizacion(WebRequest pRequest) {
		initDataCotizacion("rga-tarificacion-entrada.xml","CotizacionEmisionSinSINCO",pRequest);
	}
	
	public void testCotizacionEmisionSinSINCO_Cotizacion() throws Exception {
		initTests();
	}
	
	public void endCotizacionEmisionSinSINCO_Cotizacion(WebResponse pResponse) throws IOException {
		if (logger.isDebugEnabled()) {
			logger.debug(pResponse.getText());
		}
		guardarPresupuesto(pResponse.getText(),"CotizacionEmisionSinSINCO");
	}
	
	public void beginCotizacionEmisionSinSINCO_Emision(WebRequest pRequest) {
		initDataEmision("rga-emision-entrada.xml","CotizacionEmisionSinSINCO",pRequest);
	}

	public void testCotizacionEmisionSinSINCO_Emision() throws Exception {
		initTests();
	}
	
	public void endCotizacionEmisionSinSINCO_Emision(WebResponse pResponse) throws IOException {
		if (logger.isDebugEnabled()) {
			logger.debug(pResponse.getText());
		}
		// Removes this scenario's entries once the pair has run.
		tablaPresupuestos.remove("CotizacionEmisionSinSINCO");
		tablaCodigos.remove("CotizacionEmisionSinSINCO");
	}
	

	public void beginCotizacionEmisionConSINCO_Cotizacion(WebRequest pRequest) {
		initDataCotizacion("rga-tarificacion-entrada-con-SINCO.xml","CotizacionEmisionConSINCO",pRequest);
	}
	
	public void testCotizacionEmisionConSINCO_Cotizacion() throws Exception {
		initTests();
	}
	
	public void endCotizacionEmisionConSINCO_Cotizacion(WebResponse pResponse) throws IOException {
		if (logger.isDebugEnabled()) {
			logger.debug(pResponse.getText());
		}
		guardarPresupuesto(pResponse.getText(),"CotizacionEmisionConSINCO");
	}

	public void beginCotizacionEmisionConSINCO_Emision(WebRequest pRequest) {
		initDataEmision("rga-emision-entrada-con-SINCO.xml","CotizacionEmisionConSINCO",pRequest);
	}

	public void testCotizacionEmisionConSINCO_Emision() throws Exception {
		initTests();
	}
	
	public void endCotizacionEmisionConSINCO_Emision(WebResponse pResponse) throws IOException {
		if (logger.isDebugEnabled()) {
			logger.debug(pResponse.getText());
		}
		tablaPresupuestos.remove("CotizacionEmisionConSINCO");
		tablaCodigos.remove("CotizacionEmisionConSINCO");
	}

	public void beginCotizacionEmisionAccesorios_Cotizacion(WebRequest pRequest) {
		initDataCotizacion("rga-tarificacion-entrada-accesorios.xml","CotizacionEmisionAccesorios",pRequest);
	}
	
	public void testCotizacionEmisionAccesorios_Cotizacion() throws Exception {
		initTests();
	}
	
	public void endCotizacionEmisionAccesorios_Cotizacion(WebResponse pResponse) throws IOException {
		if (logger.isDebugEnabled()) {
			logger.debug(pResponse.getText());
		}
		guardarPresupuesto(pResponse.getText(),"CotizacionEmisionAccesorios");
	}
	
	public void beginCotizacionEmisionAccesorios_Emision(WebRequest pRequest) {
		initDataEmision("rga-emision-entrada-accesorios.xml","CotizacionEmisionAccesorios",pRequest);
	}

	public void testCotizacionEmisionAccesorios_Emision() throws Exception {
		initTests();
	}
	
	public void endCotizacionEmisionAccesorios_Emision(WebResponse pResponse) throws IOException {
		if (logger.isDebugEnabled()) {
			logger.debug(pResponse.getText());
		}
		tablaPresupuestos.remove("CotizacionEmisionAccesorios");
		tablaCodigos.remove("CotizacionEmisionAccesorios");
	}

	public static Test suite() {
		TestSuite suite=new TestSuite();
		//utilizo esta suite para poder controlar el orden de ejecucion
		//dependen del resultado del anterior
		suite.addTest(new CotizacionEmisionRGATest("testCotizacionEmisionSinSINCO_Cotizacion"));
		// Each issue test must follow its quotation test, because its begin method reads what that
		// quotation's end method stored.
		suite.addTest(new CotizacionEmisionRGATest("testCotizacionEmisionSinSINCO_Emision"));
		suite.addTest(new CotizacionEmisionRGATest("testCotizacionEmisionConSINCO_Cotizacion"));
		suite.addTest(new CotizacionEmisionRGATest("testCotizacionEmisionConSINCO_Emision"));
		suite.addTest(new CotizacionEmisionRGATest("testCotizacionEmisionAccesorios_Cotizacion"));
		suite.addTest(new CotizacionEmisionRGATest("testCotizacionEmisionAccesorios_Emision"));
		return suite;
	}
}
