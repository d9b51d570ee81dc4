package com.map.j2ee.exceptions.handler;

import com.map.j2ee.util.ResourcesUtil;

import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 
 * com.map.j2ee.exceptions.handler - ExceptionConfig 
 *   
 * 
 * Objeto encargado de cargar la configuracion de las excepciones definidas
 * en la aplicacion.
 * 
 */
final class ExceptionConfig extends DefaultHandler {
	
	/**
	 * Objeto encargado de realizar el log de errores por consola.
	 */
	final static Logger logger = Logger.getLogger(ExceptionConfig.class);

	/**
	 * Objeto para la configuracion de las excepciones.
	 */
	private ExceptionDefinition errorDefinition;
	
	/**
	 * Name of the property "description" consulted by tag "spanish"
	 */
	private String spanish;
	
	/**
	 * Name of the property "description" consulted by tag "alternativeLang"
	 */
	private String secondLang;
	
	/**
	 * Tabla para el  mapeo de las excepciones.
	 */
	private Map exceptionTable;
	
	/**
	 * 
	 * Constructor de la clase. Realizar la lectura del fichero de configuracion de
	 * las excepciones. Para ello lee el fichero exception-config.xml
	 *
	 */
	public ExceptionConfig(){

		// Any parse or I/O failure is only logged, so the table may be left empty or partly
		// filled.
		try{
			//Se crea la factoria de parsers SAX 
			final SAXParserFactory factory = SAXParserFactory.newInstance();
			
			// The file is read without validation against its DTD or schema, so a malformed
			// structure only shows up as missing values.
			factory.setValidating(false);
			
		     //Se crea el parser SAX
		     final SAXParser saxParser = factory.newSAXParser();
		     
		     //Se crea el lector de xml
		     final XMLReader parser = saxParser.getXMLReader();

		     parser.setContentHandler(this);
		     
			 // The map is created before parsing, so getExceptionTable returns a map even if
			 // parsing fails partway.
			 exceptionTable = new HashMap();
			 
		     parser.parse(new InputSource(ResourcesUtil.getResourceAsStream(getClass(), ExceptionConstants.EXCEPTION_CONFIG_FILE)));
		     
		}catch (Exception ex){
			final StringBuffer message = new StringBuffer ("ExceptionConfig al cargar configuración de excepciones.");
			message.append(ex.getMessage());
			logger.error(message.toString());
		}	
		
		
	}
	
	/**
	 * Metodo para la captura de los eventos del parsing del documento.
	 * @param namespaceURI Uri del documento.
	 * @param localName Uri standard del documento.
	 * @param qName
	 * @param attr atributos del tag.
	 * @throws SAXException exception en el tratamiento del fichero.
	 */
	@SuppressWarnings("unchecked")
	public void startElement(String namespaceURI, String localName,
				String qName, Attributes attr) throws SAXException {
		
				try{
					
					
					// The spanish and alternativeLang descriptions are remembered across elements
					// and copied into every class read afterwards, until the next such tag
					// replaces them.
					if (qName.equals(ExceptionConstants.SPANISH_LANG_ERROR)) {
						
						this.spanish=attr.getValue(ExceptionConstants.DESCRIPTION);
						
					} else if (qName.equals(ExceptionConstants.ANOTHER_LANG_ERROR)) {
					
						this.secondLang=attr.getValue(ExceptionConstants.DESCRIPTION);
					}
				
				
					else if (qName.equals(ExceptionConstants.EXCEPTION) || qName.equals(ExceptionConstants.BASE_EXCEPTION)) {

						// Each exception or base-exception tag starts a new definition, and the
						// tags after it fill that definition in.
						errorDefinition = new ExceptionDefinition();
					
					}else if (qName.equals(ExceptionConstants.CLASS)){
					
						errorDefinition.setClassname(attr.getValue(ExceptionConstants.NAME));
						errorDefinition.setSpanishLangGlobalError(this.spanish);
						errorDefinition.setAnotherLangGlobalError(this.secondLang);
						// The definition goes into the table as soon as its class tag is read, so
						// handler tags must come after it in the same definition to be seen. A
						// repeated class name replaces the earlier entry.
						exceptionTable.put(errorDefinition.getClassname(),errorDefinition);
					
					}else if (qName.equals(ExceptionConstants.REDIRECTABLE_HANDLER)) {
						
						errorDefinition.setRedirectableErrorManager(attr.getValue(ExceptionConstants.NAME));
						errorDefinition.setForward(attr.getValue(ExceptionConstants.FORWARD));
					
					}else if (qName.equals(ExceptionConstants.NOTIFICABLE_HANDLER)) {
				
						errorDefinition.setNotificableErrorManager(attr.getValue(ExceptionConstants.NAME));	
						// A missing or non-numeric attribute throws here. The catch below logs it,
						// and the flag on the next line is then left false.
						errorDefinition.setNotificationType (new Integer(attr.getValue(ExceptionConstants.NOTIFICATION_TYPE)));
						errorDefinition.setNotificable(true);
					
					}else if (qName.equals(ExceptionConstants.AUDITABLE_HANDLER)) {
						
						errorDefinition.setAuditableErrorManager(attr.getValue(ExceptionConstants.NAME));	
						errorDefinition.setLevelLog (new Integer(attr.getValue(ExceptionConstants.LOG_LEVEL)));
						errorDefinition.setAuditingType(new Integer(attr.getValue(ExceptionConstants.AUDITING_TYPE)));
						errorDefinition.setAuditable(true);
						
					}else if (qName.equals(ExceptionConstants.RECOVERABLE_HANDLER)) {
						
						errorDefinition.setRecoverableErrorManager(attr.getValue(ExceptionConstants.NAME));	
						errorDefinition.setAttemptsNumber(new Integer(attr.getValue(ExceptionConstants.ATTEMPTS_NUMBER)));
						errorDefinition.setRecoverable(true);
					
					}
					
					
				}catch (Exception ex){
					
					// Errors are logged per element and parsing goes on, so one bad tag does not
					// stop the rest of the file from loading.
					final StringBuffer mensaje=new StringBuffer("El objeto ErrorHandler no puede mapear el fichero xml, error de configuracion de fichero.");
					mensaje.append(ex.getMessage());
					
					logger.error(mensaje.toString());
				
				}
	}
	
	
	/**
	 * @return Map
	 */
	public Map getExceptionTable() {
		// Returns null only if parser setup failed before the map was created.
		return exceptionTable;
	}

}
