package com.map.j2ee.exceptions.handler;

import com.map.j2ee.exceptions.BaseException;

/**
 *
 * com.map.j2ee.exceptions.handler - Auditable
 * 
 * 
 * Interfaz que debe implementar los objetos encargados del tratamiento
 * de las excepciones de tipo auditable.
 *
 */
public interface Auditable {

	/**
	 * Realiza un proceso de auditoria de la informacion sobre la excepcion generada
	 * 
	 * @param exc
	 * @param excDefinition
	 */
	public void audit(BaseException exc, ExceptionDefinition excDefinition);
}
