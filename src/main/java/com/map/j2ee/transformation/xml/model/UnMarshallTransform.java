package com.map.j2ee.transformation.xml.model;

import com.map.j2ee.xml.marshalling.MarshallingException;
import com.map.j2ee.xml.marshalling.XMLUnMarshaller;

import java.io.Reader;

/**
 * Implementacion de {@link com.map.j2ee.transformation.xml.model.Transform}
 * que transforma un objeto que es instancia de <strong>Reader</strong>
 * a un objeto Java (bean, VO, etc.), usando el procedimiento XML2Object.<br>
 * 
 * Se necesita de un fichero de mapeo XML->Beam.<br>
 *
 * @see XMLUnMarshaller
 */
public class UnMarshallTransform extends ObjectTransform{

	/**
	 * Creates a unMarshallTransform
	 * @param pName		Nombre
	 * @param pRef		Nombre de la regla para referencia, tanto para obtener la informacion de la regla que referencia, 
	 *              tanto para validar sus campos (todos Strings), si son nulos o vacios, los obtendra  por referencias. 
	 *              Si tiene informacion, no tendra que consultar la regla referenciada.
	 * @param pMapping	Ruta del 'mapping' (URL, path,..) desde donde se obtendra.
	 */
	public UnMarshallTransform(String pName, String pRef, String pMapping) {
		super(pName, pRef);
		setMapping(pMapping);
	}

	public UnMarshallTransform(String pMapping) {
		super();
		setMapping(pMapping);
	}

	public UnMarshallTransform() {
		super();
	}

	/**
	 * Transforma la fuente de entrada en la salida (XML a objeto Bean)
	 * @param pInObject	Fuente de entrada, instancia de Reader.
	 * @return Objeto (bean), sin castear(OBJECT)
	 */
	public Object transform (Object pInObject) {
		Object result	= null;
		try {
			// Any input that is not a Reader, null included, gives a null result without an error.
			if(pInObject instanceof Reader)
				result	= (new XMLUnMarshaller()).transform(getMappingForWork(), (Reader) pInObject);
		} catch (MarshallingException e) {
            // Unmarshalling failures are logged and swallowed, so callers get null in place of an
            // exception; the log uses the rule name when there is one, or else the class name.
            getLogger().error(
            new StringBuffer("Error al transformar en la regla <<").
            	append((isHaveInfo(getName()) ? getName() : new StringBuffer("de classe ").append(getClass().getName()).toString())).
            	append(">>. Error: ").
            	append(e.toString()).
            	toString());
		}
		return result;
	}

	/* (non-Javadoc)
	 * @see com.map.j2ee.transformation.xml.model.Transform#isValidRule()
	 */
	protected boolean isValidRule() {
		// Always valid, even with no mapping set.
		return true;
	}

	/**
	 * Obtiene la ruta de la tabla de mapeo (URL, path, etc.) para la conversion XML->Beam
	 * @return Ruta de tabla de mapeo
	 */
	public String getMapping() {
		return mapping;
	}

	/**
	 * Asigna la ruta de la tabla de mapeo (URL, path, etc.) para la conversion XML->Beam
	 * @param string	Ruta de tabla de mapeo
	 */
	public final void setMapping(String string) {
		mapping = string;
	}
	private UnMarshallTransform getRefTrans() {
		return (UnMarshallTransform) getRefTransform();
	}
	private String getMappingForWork(){
		// Uses its own mapping when it has one, or when the reference points back to itself;
		// otherwise it follows the referenced rule, recursively, down the reference chain.
		return (isHaveInfo(getMapping()) || isRefTransformSelf() ? getMapping() : getRefTrans().getMappingForWork());
	}
	private String mapping;
}
