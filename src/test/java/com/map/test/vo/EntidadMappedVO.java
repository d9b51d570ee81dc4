package com.map.test.vo;

import java.util.HashMap;
import java.util.Map;

/**
 * Entidad de prueba con las propiedades en un mapa, accesibles como propiedad mapeada
 * "property(nombre)".
 */
public class EntidadMappedVO {

	/**
	 * A name that was never set reads null, and setting a name again replaces its value.
	 */
	private Map properties = new HashMap();

	public Object getProperty(String pName) {
		return properties.get(pName);
	}
	public void setProperty(String pName, Object pValue) {
		properties.put(pName, pValue);
	}
}
