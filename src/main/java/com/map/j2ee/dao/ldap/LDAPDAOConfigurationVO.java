/*
 * Keeps LDAP context settings in a table keyed by context name and remembers which context is the
 * default.
 */
package com.map.j2ee.dao.ldap;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Clase para representar la configuracion de los contextos LDAP
 *
 */
public class LDAPDAOConfigurationVO {

	private Hashtable contextsConf = null;
	private String defaultCtxName = "";

	public LDAPDAOConfigurationVO() {
		contextsConf = new Hashtable();
	}

	public void addContext(LdapContextVO aContextVO) {
		// Only the first context flagged as default is recorded, and later flagged contexts leave
		// it unchanged.
		if (defaultCtxName.equals("") && aContextVO.isDefaultContext())
			defaultCtxName = aContextVO.getName(); // El primero que nos viene
													// marcado como default

		contextsConf.put(aContextVO.getName(), aContextVO);
	}

	public LdapContextVO getContext(String aContextKey) {
		return (LdapContextVO) contextsConf.get(aContextKey);
	}

	public Enumeration getAllContexts() {
		return contextsConf.elements();
	}

	public LdapContextVO getDefaultContext() {
		LdapContextVO toReturn = null;		
		// Returns null when no added context was flagged as default.
		if (defaultCtxName != null && !defaultCtxName.equals(""))
			toReturn = (LdapContextVO) contextsConf.get(defaultCtxName);
		return toReturn;
	}

}
