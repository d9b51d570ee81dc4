package com.map.j2ee.xml;

import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.log4j.Logger;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Builds a value object from an XML resource on the classpath by running a SAX parse with a
 * VOHandler that fills the object passed in.
 */
public class VOLoader {
	
	/// Fields ///

	/**
	 * Log4j
	 */
	static Logger logger = Logger.getLogger(VOLoader.class);

	/**
	 * Objeto VO a Obtener
	 */
	private Object VOObject;

	/**
	 * Fichero .XML
	 */
	private InputSource source;

	/// Construcctors ///

	public VOLoader() {}

	public VOLoader(Object aVOObject, String anXMLFilename) {
		super();

		VOObject = aVOObject;

		try {
			// A missing file is only logged here, so construction always succeeds and the problem
			// surfaces later when execute parses the source.
			loadXMLFile(anXMLFilename);
		}
		catch (FileNotFoundException e) {
			logger.error("Error : Fichero: " + anXMLFilename + " No encontrado", e);
		}
	}

	/// Business methods ///

	/**
	 * Obtiene un Objeto VO desde un XML
	 * 
	 * @exception com.map.j2ee.xml.XMLException
	 * @return Object
	 */
	public Object execute()
		throws XMLException {
			
			try {
				XMLReader tmpXR = XMLReaderFactory.createXMLReader("org.apache.xerces.parsers.SAXParser");
				VOHandler tmpVOHand = new VOHandler();
				tmpVOHand.setVOObject(VOObject);
				tmpXR.setContentHandler(tmpVOHand);

				if (logger.isInfoEnabled()) {
					logger.info("Source: " + source);
				}

				// Parses whatever source was loaded last; if no file was loaded, source is still
				// null.
				tmpXR.parse(source);
				return tmpVOHand.getVOObject();
			}
			catch (SAXException e) {
				logger.error("SAXException : ", e);
				// Both SAX and IO failures are logged and rethrown with an empty message key, so
				// callers see one exception type.
				throw new XMLException(e, "");
			}
			catch (IOException e) {
				logger.error("IOException : ", e);
				throw new XMLException(e, "");
			}
		
	}

	/// Helpers ///

	/**
	 * Carga el fichero XML
	 * 
	 * @param String nombre del fichero XML
	 * @throws FileNotFoundException
	 */
	public final void loadXMLFile(String aFile)
		throws FileNotFoundException {
	    // getResourceAsStream returns null for a missing resource rather than throwing, so the
	    // declared FileNotFoundException is never raised by this line.
	    source = new InputSource(getClass().getClassLoader().getResourceAsStream(aFile));
	}

	/**
	 * @param anObject
	 */
	public void setVOObject(Object anObject) {
		VOObject = anObject;
	}
}
