package com.map.j2ee.security.aopalliance;

import org.springframework.security.AccessDeniedException;
import org.springframework.security.Authentication;
import org.springframework.security.ConfigAttributeDefinition;
import org.springframework.security.vote.AffirmativeBased;

/**
 * Implementación especializada para el decider de Spring,
 * que relanza una excepción específica en lugar de la 
 * original esperada por defecto en Spring.
 */
public class MapAffirmativeBased extends AffirmativeBased {
	
	public MapAffirmativeBased() {
		super();
	}
	
    /**
     * Valida la comprobación de seguridad en Spring
     * @param authentication authentication
     * @param object method
     * @param config cfg
     * @throws MapAccessDeniedException
     * 
     */
	public void decide(Authentication authentication, Object object,
			ConfigAttributeDefinition config) throws MapAccessDeniedException {
		try {
			super.decide(authentication, object, config);
		} catch(AccessDeniedException aed) {
			// Every denial from the affirmative vote is rethrown as MapAccessDeniedException, so
			// callers can tell denials from this decider apart. Other exceptions pass through
			// unchanged.
			throw new MapAccessDeniedException(aed);
		}
		
	}

}
