/*
 * Tests MarshallTransform by marshalling sample value objects with a named mapping, parsing the
 * returned Reader as a DOM document and checking element counts, text content and attributes. The
 * simple case uses a short mapping name on a two-field Persona. The medium case uses a fully
 * qualified mapping name on a nested Cliente and also logs the raw output at debug level.
 */
package com.map.j2ee.transformation.xml.model;

import com.map.j2ee.xml.marshalling.vo.Cliente;
import com.map.j2ee.xml.marshalling.vo.Direccion;
import com.map.j2ee.xml.marshalling.vo.Identificador;
import com.map.j2ee.xml.marshalling.vo.Nombre;
import com.map.j2ee.xml.marshalling.vo.Persona;

import java.io.IOException;
import java.io.Reader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import junit.framework.TestCase;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class MarshallTransformTest extends TestCase {
    private static Logger logger = Logger.getLogger(MarshallTransformTest.class);

	/**
	 * Parses the marshalled characters into a DOM document. Any parse failure is logged and then
	 * fails the test, so a caller only continues with a document that parsed successfully.
	 */
	private Document getDocument(Reader in) {
		Document doc = null;

		try {
			DocumentBuilder DocBuild = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			doc = DocBuild.parse(new InputSource(in));
		} catch(Exception e) {
			logger.error("Error", e);
            fail("Se ha lanzado una exception cuando no se esperaba !");
		}

		return doc;
	}

    public void testTransformacionSencilla() {
        Persona persona = new Persona();
		persona.setDireccion("Calle Ejemplo 12");
		persona.setNombre("Marta");

        MarshallTransform regla = new MarshallTransform("MapPersona");
        // transform returns Object, and the cast assumes the marshaller produced a Reader. A
        // marshalling error would return null, which the next assertion reports.
        Reader sortida = (Reader)regla.transform(persona);

        assertNotNull(sortida);

		Document doc = getDocument(sortida);
		NodeList list = doc.getElementsByTagName("persona");
		assertEquals(1, list.getLength());

		list = doc.getElementsByTagName("direccion");
		assertEquals(1, list.getLength());

		// The text of direccion is read from its first child node, the text node holding the value
		// set on the Persona above.
		Node nodo = list.item(0).getFirstChild();
		assertNotNull(nodo);
		assertEquals("Calle Ejemplo 12", nodo.getNodeValue());

		list = doc.getElementsByTagName("nombre");
		assertEquals(1, list.getLength());

		nodo = list.item(0).getFirstChild();
		assertNotNull(nodo);
		assertEquals("Marta", nodo.getNodeValue());
    }

    public void testTransformacionMedia() {
        Cliente cliente = new Cliente();
		Nombre nombre = new Nombre();
		Direccion direccion = new Direccion();
		Identificador ident = new Identificador();

		ident.setTipo(1);
		ident.setIdentificador("11111111H");

		nombre.setNombre("Juan");
		nombre.setPrimerApellido("Prueba");
		nombre.setSegundoApellido("Ejemplo");

		direccion.setCodigoPostal(8013);
		direccion.setPoblacion("Manresa");
		direccion.setProvincia("Barcelona");
		direccion.setVia("calle ejemplo");
		cliente.setDireccion(direccion);
		cliente.setFechaNacimiento("10/10/1970");
		cliente.setNombre(nombre);
		cliente.setIdentificador(ident);

        MarshallTransform regla = new MarshallTransform("com.liberty.clientes.mappings.MapCliente");
        Reader sortida = (Reader)regla.transform(cliente);

        assertNotNull(sortida);

        // Up to 1000 characters are read only for the debug log. reset rewinds the reader so
        // getDocument parses the output from its start. A Reader that cannot reset throws
        // IOException, which fails the test.
        char[] sort = new char[1000];

        try {
            int q = sortida.read(sort);
            if(logger.isDebugEnabled())
                logger.debug(new String(sort, 0, q));
            sortida.reset();
        } catch(IOException e) {
            fail("Exepcion");
        }

		Document doc = getDocument(sortida);
		NodeList list = doc.getElementsByTagName("cliente");
		assertEquals(1, list.getLength());

		list = doc.getElementsByTagName("via");
		assertEquals(1, list.getLength());

		Node nodo = list.item(0).getFirstChild();
		assertNotNull(nodo);
		assertEquals("calle ejemplo", nodo.getNodeValue());

		list = doc.getElementsByTagName("nombre");
		assertEquals(1, list.getLength());

		nodo = list.item(0);
		assertNotNull(nodo);

		// With this mapping the name parts are attributes of the nombre element, not child text
		// nodes as in the simple case.
		assertEquals("Juan", nodo.getAttributes().getNamedItem("nombre").getNodeValue());
		assertEquals("Prueba", nodo.getAttributes().getNamedItem("apellido1").getNodeValue());
		assertEquals("Ejemplo", nodo.getAttributes().getNamedItem("apellido2").getNodeValue());

		list = doc.getElementsByTagName("fecha-nacimiento");
		assertEquals(1, list.getLength());

		nodo = list.item(0);
		assertNotNull(nodo);
		// The birth date's rendering is only logged, never asserted, so any format written for
		// fecha-nacimiento passes.
		if(logger.isDebugEnabled())
		    logger.debug(nodo.getFirstChild().getNodeValue());
    }
}
