package com.map.j2ee.security.aopalliance;

import org.springframework.security.AccessDeniedException;

/**
 * Clase donde se quedarán las especificaciones propias
 * dadas las excepciones del AccessDeniedException
 */
public class MapAccessDeniedException extends AccessDeniedException {
	
	/**
	 * Constructor
	 * @param authError
	 */
	public MapAccessDeniedException(AccessDeniedException authError) {
		// Only the message and root cause are copied, so the original exception's stack trace is
		// dropped.
		super(authError.getMessage(), authError.getRootCause());
	}

}
