package com.map.j2ee.xml.marshalling;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;

import org.apache.log4j.Logger;
import org.exolab.castor.mapping.Mapping;
import org.exolab.castor.mapping.MappingException;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.ValidationException;

/**
 * Turns objects into XML with Castor, using the mapping named by transformName as returned by
 * MappingManager.
 */
public class XMLMarshaller {
	/**
	 * Logger
	 */
	private static Logger logger = Logger.getLogger(XMLMarshaller.class);

	
	/**
	 * Hace un log del error interno
	 * @param method String con el método donde se produce el error
	 * @param datos Object[] con los datos del error
	 */
	private void genErrorLog(String method, Object[] datos) {
		// Every element of datos must be non-null, or toString throws a NullPointerException while
		// logging.
		StringBuffer log = new StringBuffer();
		log.append("Error en el metodo <<").append(method).append(
			">> de <<").append(getClass().getName()).append(">>: ");
		
		for(int index=0; index<datos.length; index++) {
			log.append(datos[index].toString()).append("\n");
		}
		
		logger.error(log);
	}
	
	/**
	 * Transforma un objeto a xml
	 * @param transformName String con el nombre de la transformación
	 * @param source Object objeto origen
	 * @param destination Writer destino de la marshalización
	 * @throws MarshallingException
	 */
	public void transform(String transformName, Object source, Writer destination)
	 	throws MarshallingException {
	 	// The mapping is looked up before the try block, so any MarshallingException from the
	 	// lookup reaches the caller without being logged again here.
	 	Mapping mapping = MappingManager.getInstance().getMapping(transformName);
	 	
		try {
			// A new Marshaller is built on each call and bound to the caller's writer; the writer
			// is neither flushed nor closed here.
			Marshaller mar = new Marshaller(destination);
			mar.setMapping(mapping);
			mar.marshal(source);
		} catch (IOException e) {
			genErrorLog("transform", new Object[]{transformName, e});
			// All four Castor failures are logged and rethrown with the same "noTransform" key;
			// the original exception travels only as a message argument.
			throw new MarshallingException(
				"errors.transformation.xml.castor.noTransform", new Object[] {transformName, e});	
		} catch (MappingException e) {
			genErrorLog("transform", new Object[]{transformName, e});
			throw new MarshallingException(
				"errors.transformation.xml.castor.noTransform", new Object[] {transformName, e});
		} catch (MarshalException e) {
			genErrorLog("transform", new Object[]{transformName, e});
			throw new MarshallingException(
				"errors.transformation.xml.castor.noTransform", new Object[] {transformName, e});
		} catch (ValidationException e) {
			genErrorLog("transform", new Object[]{transformName, e});
			throw new MarshallingException(
				"errors.transformation.xml.castor.noTransform", new Object[] {transformName, e});
		}
	}

	/**
	 * Transforma un objeto a xml y lo devuelve como Reader
	 * @param transformName String con el nombre de la transformación
	 * @param source Object objeto origen
	 * @return Reader con el xml generado por el marshaller
	 * @throws MarshallingException
	 */
	public Reader transform(String transformName, Object source)
		throws MarshallingException {
		// Marshals into memory and wraps the text in a Reader, so the whole document is held as
		// one string.
		Writer resultado = new StringWriter();
		transform(transformName, source, resultado);
		return new StringReader (resultado.toString());
	}
}
