package com.map.j2ee.security.aopalliance;

import org.aopalliance.intercept.MethodInvocation;
import org.springframework.security.intercept.method.aopalliance.MethodSecurityInterceptor;

/**
 * Interceptor de Spring para el control de seguridad de métodos
 */
public class MapMethodSecurityInterceptor extends MethodSecurityInterceptor {

	public MapMethodSecurityInterceptor() {
		super();		
	}
		
    /**
     * Lanza un security interceptor
     * @param mi MethodInvocation
     * @return Result
     * @throws Throwable throws
     */
	public Object invoke(MethodInvocation mi) throws Throwable {
		// Adds no behaviour. The whole invocation, including the security check, is delegated to
		// the Spring interceptor.
		return super.invoke(mi);
	} 		 
}
