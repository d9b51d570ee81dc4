package com.map.j2ee.xml;

import com.map.j2ee.util.UtilReflection;

import java.io.CharArrayWriter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fills a single target object from a flat XML document: every element except the root is taken as
 * a property name, and its text is passed to a String setter.
 */
public class VOHandler extends DefaultHandler {

	private Object VOObject;
	// Tipo de los parametros de los metodos set
	public static final Class[] theSetTypes = { String.class };
	public static final String DOCROOT = "VORoot";

	/**
	 * Holds the text of the element now open and is reset at each start tag, so a setter receives
	 * only the text that follows its own opening tag.
	 */
	private CharArrayWriter contents = new CharArrayWriter();

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes attr) {
		assert (namespaceURI != null);
		assert (localName != null);
		assert (qName != null);
		assert (attr != null);
		// Limpiamos el contenido
		contents.reset();
	}

	/**
	 * Runs on every closing tag except the root's, so each non-root element name must match a
	 * String setter on the target or the parse aborts.
	 */
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		assert (namespaceURI != null);
		assert (qName != null);
		try {
			// Si la etiqueta es la de terminacion del documento --> salimos
			if (localName.equals(DOCROOT))
				return;

			// Si no existe un metodo set con ese nombre para la clase de
			// VOObject, se lanza una excepcion
			if (!UtilReflection.existeMetodoSet(VOObject.getClass(), localName, theSetTypes)) {
				// The name is appended with no separator after "set", so element "nombre" reads
				// "Metodo setnombre".
				throw new SAXException("Metodo set" + localName + " no implementado para la clase " + VOObject.getClass());
			}

			// Invocamos el metodo set cargando los datos como string
			UtilReflection.doSet(VOObject, localName, contents.toString());
		} catch (Exception e) {
			// Every failure, including the SAXException just thrown, is wrapped again, so the
			// reported cause is one level deeper than where it arose.
			throw new SAXException(e);
		}
	}

	/**
	 * SAX may deliver one element's text in several chunks, so text is appended rather than
	 * replaced.
	 */
	public void characters(char[] ch, int start, int length) {

		contents.write(ch, start, length);
	}

	public Object getVOObject() {
		return VOObject;
	}

	public void setVOObject(Object vOObject) {
		VOObject = vOObject;
	}

}
