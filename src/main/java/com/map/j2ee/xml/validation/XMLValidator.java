package com.map.j2ee.xml.validation;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.apache.log4j.Logger;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Valida un documento XML contra un esquema XSD del classpath, el recurso
 * <code>nombre + ".xsd"</code> (p.e. "com.companyia.clientes.schema.Cliente").
 * Los problemas encontrados se guardan en la lista de errores.
 */
public class XMLValidator implements ErrorHandler {

	/**
	 * Shared by all instances; only used for logging schema problems and warnings.
	 */
	private static Logger logger = Logger.getLogger(XMLValidator.class);

	/**
	 * Holds the SAXParseExceptions of the last validate call; this instance is the validator's
	 * ErrorHandler, so one instance cannot serve two validations at once.
	 */
	private List errores = new ArrayList();

	/**
	 * Valida el XML leido con el esquema <code>pSchema</code>.
	 *
	 * @param pSchema nombre del esquema
	 * @param pInput XML a validar
	 * @throws XMLValidationException si no se encuentra el esquema o no se puede leer el XML
	 */
	public void validate(String pSchema, Reader pInput) throws XMLValidationException {
		// Cleared first so isFoundProblem and getErrores only reflect this call.
		errores.clear();
		// The schema is a classpath resource: "a.b.Cliente" is looked up as "a.b.Cliente.xsd".
		InputStream schema = getClass().getClassLoader().getResourceAsStream(pSchema + ".xsd");
		if (schema == null) {
			logger.error("No se ha encontrado el esquema: " + pSchema);
			throw new XMLValidationException("errors.validation.xml.noSchema");
		}
		Schema xsd = null;
		try {
			// A schema that cannot be compiled gets the same key as a missing one, so callers
			// cannot tell the two apart.
			xsd = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(new StreamSource(schema));
		} catch (SAXException e) {
			logger.error("Esquema no valido: " + pSchema, e);
			throw new XMLValidationException("errors.validation.xml.noSchema");
		} finally {
			// The stream is read fully by newSchema, so it is closed here whether compiling worked
			// or not.
			try {
				schema.close();
			} catch (IOException e) {
				logger.error("Error al cerrar el esquema: " + pSchema, e);
			}
		}
		try {
			Validator validator = xsd.newValidator();
			// error and fatalError do not throw, so validation goes on and every error is
			// collected, not just the first.
			validator.setErrorHandler(this);
			validator.validate(new StreamSource(pInput));
		} catch (SAXException e) {
			// documento mal formado: ya anotado por fatalError
		} catch (IOException e) {
			// Only a failure to read the input is thrown; content errors are left in the list for
			// the caller.
			logger.error("Error al leer el XML", e);
			throw new XMLValidationException("errors.validation.xml.noValidFile");
		}
	}

	/**
	 * @return si la última validación encontró algún problema
	 */
	public boolean isFoundProblem() {
		return !errores.isEmpty();
	}

	/**
	 * @return los problemas encontrados (SAXParseException)
	 */
	public List getErrores() {
		return errores;
	}

	/**
	 * Warnings are only logged and do not count as problems.
	 */
	public void warning(SAXParseException e) {
		if (logger.isDebugEnabled()) {
			logger.debug("Aviso de validacion: " + e.getMessage());
		}
	}

	public void error(SAXParseException e) {
		errores.add(e);
	}

	public void fatalError(SAXParseException e) {
		errores.add(e);
	}
}
