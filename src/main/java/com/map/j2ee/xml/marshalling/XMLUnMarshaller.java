package com.map.j2ee.xml.marshalling;

import java.io.Reader;

import org.apache.log4j.Logger;
import org.exolab.castor.mapping.Mapping;
import org.exolab.castor.mapping.MappingException;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;

/**
 * Turns XML into objects with Castor, using the same named mappings as XMLMarshaller.
 */
public class XMLUnMarshaller {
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
		StringBuffer log = new StringBuffer();
		log.append("Error en el metodo <<").append(method).append(
			">> de <<").append(getClass().getName()).append(">>: ");
		
		// Every element of datos must be non-null, or toString throws a NullPointerException while
		// logging.
		for(int index=0; index<datos.length; index++) {
			log.append(datos[index].toString()).append("\n");
		}
		
		logger.error(log);
	}

	
	/**
	 * Transforma un xml en un objeto
	 * @param transformName String con el nombre de la transformación
	 * @param source Reader objeto origen
	 * @return Object objeto marshall
	 * @throws MarshallingException
	 */
	public Object transform(String transformName, Reader source)
		throws MarshallingException {
		// Errors from the mapping lookup happen outside the try block and propagate without this
		// class logging them.
		Mapping mapping = MappingManager.getInstance().getMapping(transformName);
		
	 	Unmarshaller umr = new Unmarshaller();
		try {
			umr.setMapping(mapping);	
			// The result is the root object Castor builds from the mapping; callers cast it to the
			// mapped class.
			return umr.unmarshal(source);
		} catch (MappingException e) {
			genErrorLog("transform", new Object[]{transformName, e});
			// Each Castor failure is logged and rethrown under the same "noTransform" key, with
			// the transform name and the cause as arguments.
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

}
