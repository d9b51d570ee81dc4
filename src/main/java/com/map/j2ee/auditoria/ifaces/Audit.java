package com.map.j2ee.auditoria.ifaces;

/*** Esta interfaz se implementa en los parametros y resultados de un metodo que se audita,
 * y obliga al objeto a devolver un xml para poder guardarlo.
 * La tarea de generar la cadena la hace la implementacion misma del metodo.
 */

public interface Audit {
	/**
	 * The returned text is inserted raw inside dato elements, so it must itself be well-formed
	 * XML.
	 */
	public abstract String obtenerXML();
}
