package com.map.j2ee.transformation;

import com.map.j2ee.transformation.exceptions.TransformationBaseException;

/**
 * Transformador generico.<BR>
 * Facilita la transformacion a aplicar por los clientes, sin importar que motor de transformacion se tiene debajo.<br>
 * Las implementaciones concretas segun la diferente naturaleza de la transformacion.
 */
public interface Transformer {

	/**
	 * Transformador que toma dos objetos. Uno como input y otro para rellenar.
	 *
	 * @param pClassTag nombre simb&oacute;lico de las clases de conversi&oacute;n
	 * @param pInputObject Objeto de entrada
	 * @param pOutputObject Objeto de salida
	 * @throws TransformationBaseException
	 */
	void transform(String pClassTag, Object pInputObject, Object pOutputObject)
		throws TransformationBaseException;

	/**
	 * Transformador simple que recibe un objeto y devuelve otro.
	 * @param pClassTag nombre simb&oacute;lico de la clase de conversi&oacute;n
	 * @param pInputObject Objeto de entrada
	 * @return Objeto de salida
	 * @throws TransformationBaseException
	 */
	Object transform(String pClassTag, Object pInputObject)
		throws TransformationBaseException;

	/**
	 * Aplica el transformaci&oacute;n para el nombre simb&oacute;lo pasado, leyendo de <tt>pInputObjects</tt>
	 * y escribiendo en <tt>pOutputObjects</tt>.<br>
	 *
	 * @param pClassTag nombre simb&oacute;lico de la regla
	 * @param pInputObjects los datos fuentes
	 * @param pOutputObjects los datos destino
	 * @throws TransformationBaseException en caso de error de transformaci&oacute;n
	 */
	void transform(String pClassTag, Object[] pInputObjects, Object[] pOutputObjects)
		throws TransformationBaseException;

	/**
	 * M&eacute;todo para transformar una colecci&oacute;n de objetos.
	 * @param pClassTag nombre simb&oacute;lico de la clase de conversi&oacute;n
	 * @param pInputObjects colecci&oacute;n de los datos
	 * @return una lista de objetos con los datos cargados
	 * @throws TransformationBaseException en caso de error de transformaci&oacute;n
	 */
	public Object[] transform(String pClassTag, Object[] pInputObjects)
		throws TransformationBaseException;


	/**
	 * M&eacute;todo para transformar un valor.
	 * @param pClassTag nombre simb&oacute;lico de la clase de conversi&oacute;n
	 * @param pInputValue el valor del campo         
	 * @return el valor transformado
	 * @throws TransformationBaseException en caso de error de transformaci&oacute;n
	 */	
	public Object transformValue(String pClassTag, Object pInputValue) 
		throws TransformationBaseException;	
}
