/*
 * Runs two pipelines end to end. In the first, an XSL rule followed by an unmarshall rule turns a
 * client XML string into a Cliente. In the second, a marshall rule followed by an XSL rule turns a
 * Cliente into XML, which is parsed with DOM and checked tag by tag. A pipeline hands each rule's
 * output to the next rule, so the order of the addTransform calls decides what each rule receives.
 */
package com.map.j2ee.transformation.xml.model;

import com.map.j2ee.xml.marshalling.vo.Cliente;
import com.map.j2ee.xml.marshalling.vo.Direccion;
import com.map.j2ee.xml.marshalling.vo.Identificador;
import com.map.j2ee.xml.marshalling.vo.Nombre;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class PipelineTransformTest extends TestCase
{
	private static Logger logger = Logger.getLogger(PipelineTransformTest.class);
	
	/**
	 * Parsea el XML leido del reader.
	 * @param pInput reader con el XML
	 * @return documento parseado
	 */
	private Document getDocument(Reader pInput)
	{
		Document doc = null;
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// External general and parameter entities are switched off and entity references are
			// not expanded, so parsing reads only the document text itself.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setExpandEntityReferences(false);
			DocumentBuilder DocBuild = factory.newDocumentBuilder();
			doc =  DocBuild.parse(new InputSource(pInput));
		}
		catch (Exception e)
		{
			// Any parse or configuration error is logged and fails the test; Assert.fail throws,
			// so callers never receive the null doc on error.
			logger.error("Error", e);
			Assert.fail("Se ha lanzado una exception cuando no se esperaba !");			
		}
		return doc;
	}
	
	/**
	 * Devuelve el texto del unico nodo con el tag dado.
	 * @param pXml documento
	 * @param pNodo nombre del tag
	 * @return texto del nodo
	 */
	private Object getTagText(Document pXml, String pNodo)
	{
		NodeList list = pXml.getElementsByTagName(pNodo);
		// Requires exactly one element with that tag; the value returned is the text of its first
		// child node.
		Assert.assertEquals(1, list.getLength());
		Node nodo = list.item(0);
		return nodo.getFirstChild().getNodeValue();
	}
	
	protected void setUp() throws Exception
	{
		super.setUp();
	}	
	protected void tearDown() throws Exception
	{
		super.tearDown();
	}
	
	public void testXMLUnMarshall()
	{
		/* Entrada XMLUnMarshall */
		StringBuffer xmlEntrada = new StringBuffer();
		xmlEntrada.append("<?xml version=\"1.0\"?>");
		xmlEntrada.append("<cliente>");
		xmlEntrada.append("<nombre>Pedro</nombre>");
		xmlEntrada.append("<apellido1>Ruiz</apellido1>");
		xmlEntrada.append("<apellido2>Soler</apellido2>");
		xmlEntrada.append("<nif>00000001R</nif>");
		xmlEntrada.append("<calle>La glorieta</calle>");
		xmlEntrada.append("<codigoPostal>08013</codigoPostal>");
		xmlEntrada.append("<poblacion>Barcelona</poblacion>");
		xmlEntrada.append("<provincia>Barcelona</provincia>");
		xmlEntrada.append("<fechaNacimiento>10/10/1970</fechaNacimiento>");
		xmlEntrada.append("</cliente>");
		
		/* Generamos la transformacionXSL y el UnMarshall con un pipeline en medio */
		XSLTransform reglaXSL = new XSLTransform("com.liberty.clientes.xsl.XSLClienteIn");
		// The XSL rule is added first because the unmarshall rule works on what the XSL rule
		// produces from the reader, not on the raw client XML.
		UnMarshallTransform reglaUnMarshall = new UnMarshallTransform("com.liberty.clientes.mappings.MapCliente");
		PipelineTransform pipe = new PipelineTransform();
		pipe.addTransform(reglaXSL);
		pipe.addTransform(reglaUnMarshall);
		
		/* Transformamos por el transform */
		Cliente cliente = (Cliente) pipe.transform(new StringReader(xmlEntrada.toString()));
		Assert.assertNotNull(cliente);
		Assert.assertEquals("La glorieta", cliente.getDireccion().getVia());
		Assert.assertEquals("Barcelona", cliente.getDireccion().getPoblacion());
		Assert.assertEquals("Ruiz",cliente.getNombre().getPrimerApellido());
		// The identifier type is expected to come out as 1 after the mapping.
		Assert.assertEquals(1, cliente.getIdentificador().getTipo());		 
	}
	
	public void testXMLMarshall()
	{
		/* Entrada para el Marshall */
		Cliente cliente = new Cliente();
		Nombre nombre = new Nombre();
		Direccion direccion = new Direccion();
		Identificador ident = new Identificador();
		ident.setTipo(1);
		ident.setIdentificador("12345678C"); 	
		nombre.setNombre("Marta");
		nombre.setPrimerApellido("Lopez");
		nombre.setSegundoApellido("Vidal");
		direccion.setCodigoPostal(8978);
		direccion.setPoblacion("Reus");
		direccion.setProvincia("Tarragona");
		direccion.setVia("c/ ejemplo 1");
		cliente.setDireccion(direccion);
		cliente.setFechaNacimiento("10/10/1955");
		cliente.setNombre(nombre);
		cliente.setIdentificador(ident);
		
		/* Generamos la transformacionXSL y el Marshall con un pipeline en medio */
		XSLTransform reglaXSL = new XSLTransform("com.liberty.clientes.xsl.XSLClienteOut");
		MarshallTransform reglaMarshall = new MarshallTransform("com.liberty.clientes.mappings.MapCliente");
		PipelineTransform pipe = new PipelineTransform();
		// The order is reversed relative to the unmarshall test: the Cliente is marshalled first,
		// and the XSL rule then transforms that result into the Reader returned below.
		pipe.addTransform(reglaMarshall);
		pipe.addTransform(reglaXSL);
		
		/* Transformamos por el transform */
		Reader sortida = (Reader) pipe.transform(cliente);
		Assert.assertNotNull(sortida);
		// At most 1000 characters are read here, and only so they can be logged at debug level.
		char[] sort = new char[1000];
		try 
		{
			int q = sortida.read(sort);
			if (logger.isDebugEnabled())
			{
				logger.debug(new String(sort, 0, q));
			}
			// reset rewinds the reader so that getDocument parses the output from its beginning
			// rather than after the characters already read.
			sortida.reset();
		} 
		catch (IOException e)
		{
			Assert.fail("Exepcion");
		}
		Document doc = this.getDocument(sortida);
		// Each expected value is the one set on the Cliente above, confirming that name,
		// identifier and address fields survive the marshall and XSL steps.
		Assert.assertEquals("Marta", this.getTagText(doc, "nombre"));
		Assert.assertEquals("Lopez", this.getTagText(doc, "apellido1"));		
		Assert.assertEquals("Vidal", this.getTagText(doc, "apellido2"));
		Assert.assertEquals("12345678C", this.getTagText(doc, "nif"));
		Assert.assertEquals("Reus", this.getTagText(doc, "poblacion"));
		Assert.assertEquals("Tarragona", this.getTagText(doc, "provincia"));
	}
	
	
}
