package com.map.j2ee.xml.marshalling;

import java.io.IOException;
import java.io.InputStream;

import org.apache.log4j.Logger;
import org.exolab.castor.mapping.Mapping;
import org.exolab.castor.mapping.MappingException;
import org.xml.sax.InputSource;

/**
 * Clase que construye un mapping del Castor
 */
public class MappingBuilder {
	
	/**
	 * Logger
	 */
	private static Logger logger = Logger.getLogger(MappingBuilder.class);
	/**
	 * Created eagerly when the class loads, with a private constructor, so getInstance always
	 * returns the same object.
	 */
	private static MappingBuilder cInstance = new MappingBuilder();
	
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
	 * Obtiene la única instancia del builder
	 * @return MappingBuilder con la instancia
	 */
	public static MappingBuilder getInstance() {
		return cInstance;
	}
	
	/**
	 * Constructor por defecto
	 */
	private MappingBuilder() {
	}
	
	/**
	 * Genera el Mapping de los VO
	 * @param pFileName String con el nombre del fichero XML de mapeo
	 * @return Mapping con el mapeo
	 * @exception MarshallingException
	 */
	public Mapping createMapping (String pFileName) 
		throws MarshallingException {
		// The ".xml" suffix is added here, so callers pass the base name, for example "MapPersona"
		// loads "MapPersona.xml" from the classpath.
		InputStream streamIn = this.getClass().getClassLoader().getResourceAsStream(pFileName + ".xml");
		// A missing resource is caught explicitly because getResourceAsStream returns null instead
		// of throwing.
		if (streamIn==null) {
			genErrorLog("createMapping", 
				new Object[]{"No se ha encontrado el fichero de mapping: " + pFileName}); 
			throw new MarshallingException("errors.transformation.xml.castor.noMapping", pFileName);
		} 
		
		InputSource mappingSource = new InputSource(streamIn);
		Mapping mapping = new Mapping();
		try {
			mapping.loadMapping (mappingSource);
		} catch (IOException e) {
			genErrorLog("createMapping", new Object[]{pFileName, e}); 
			// Read failures use the same "noMapping" key as a missing file, while a malformed
			// mapping gets "errorMapping", so the key tells callers which stage failed.
			throw new MarshallingException("errors.transformation.xml.castor.noMapping", pFileName);
		} catch (MappingException e) {
			genErrorLog("createMapping", new Object[]{pFileName, e}); 
			throw new MarshallingException("errors.transformation.xml.castor.errorMapping", pFileName);
		}
		
		return mapping;
	}

}
