/*
 * Describes one named LDAP connection: the JNDI environment values, a default flag, and a map from
 * object class name to LdapBaseDnVO. addObjectBaseDN files each base DN object under its own
 * object class. getObjectBaseDN(String) reads the entry back and gives null when nothing is
 * stored. getConnectionDataHashtable turns the five connection fields into a Hashtable keyed by
 * javax.naming.Context constants, the form an InitialContext environment takes. toString builds on
 * that table.
 */
package com.map.j2ee.dao.ldap;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.naming.Context;

public class LdapContextVO {

	private String name;
	private String initialContextFactory = null;
	private String url;
	private String authenticationType;
	private String username;
	private String password;
	private boolean defaultContext = false;
	/**
	 * Keyed by object class string, with LdapBaseDnVO values; the constructor creates it empty so
	 * add and lookup work on a fresh instance.
	 */
	private Map objectBaseDN = null;

	public LdapContextVO() {
		objectBaseDN = new HashMap();
	}

	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            The name to set.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return Returns the url.
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * @param url
	 *            The url to set.
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * @return Returns the password.
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * @param password
	 *            The password to set.
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * @return Returns the username.
	 */
	public String getUsername() {
		return username;
	}

	/**
	 * @param username
	 *            The username to set.
	 */
	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * @return Returns the authenticationType.
	 */
	public String getAuthenticationType() {
		return authenticationType;
	}

	/**
	 * @param authenticationType
	 *            The authenticationType to set.
	 */
	public void setAuthenticationType(String authenticationType) {
		this.authenticationType = authenticationType;
	}

	/**
	 * @return Returns the defaultContext.
	 */
	public boolean isDefaultContext() {
		return defaultContext;
	}

	/**
	 * @param defaultContext
	 *            The defaultContext to set.
	 */
	public void setDefaultContext(boolean defaultContext) {
		this.defaultContext = defaultContext;
	}

	public String getInitialContextFactory() {
		return this.initialContextFactory;
	}

	public void setInitialContextFactory(String initialContextFactory) {
		this.initialContextFactory = initialContextFactory;
	}

    /**
     * Gives null both for an unknown object class and for a key mapped to null, so callers cannot
     * tell the two apart.
     */
    public LdapBaseDnVO getObjectBaseDN(String ldapObjectClass) {
        LdapBaseDnVO toReturn = null;
        if (this.objectBaseDN.containsKey(ldapObjectClass)) {
            toReturn = (LdapBaseDnVO) this.objectBaseDN.get(ldapObjectClass);
        }
        return toReturn;
    }
    
    /**
     * The key is taken from the value itself, so adding a second LdapBaseDnVO with the same object
     * class replaces the first. A null object class is accepted as a HashMap key.
     */
    public void addObjectBaseDN(LdapBaseDnVO aBaseDn) {
        this.objectBaseDN.put(aBaseDn.getObjectclass(), aBaseDn);
        
        
    }

	/**
	 * Hashtable rejects null values with a NullPointerException, so the factory, url,
	 * authentication type, username and password must all be set before this is called.
	 */
	public Hashtable getConnectionDataHashtable() {
		Hashtable toReturn = new Hashtable();
		toReturn.put(Context.INITIAL_CONTEXT_FACTORY, this
				.getInitialContextFactory());
		toReturn.put(Context.PROVIDER_URL, this.getUrl());
		toReturn.put(Context.SECURITY_AUTHENTICATION, this
				.getAuthenticationType());
		toReturn.put(Context.SECURITY_PRINCIPAL, this.getUsername());
		toReturn.put(Context.SECURITY_CREDENTIALS, this.getPassword());
		return toReturn;
	}

    
	/**
	 * Calls getConnectionDataHashtable, so it carries the same rule that all five connection
	 * fields be non-null.
	 */
	public String toString() {
		StringBuffer strBuffer = new StringBuffer("Name: ");
		strBuffer.append(this.getName()).append("\n");
		strBuffer.append("Default: ").append(this.isDefaultContext()).append("\n");
		strBuffer.append("Context Data: ").append(
				this.getConnectionDataHashtable().toString()).append("\n");
		strBuffer.append("Base DNs: ").append(this.objectBaseDN.toString());		
		
		return strBuffer.toString();
	}
	public Map getObjectBaseDN() {
		return objectBaseDN;
	}

	/**
	 * Stores the caller's map itself, so later addObjectBaseDN calls write into that same map.
	 */
	public void setObjectBaseDN(Map objectBaseDN) {
		this.objectBaseDN = objectBaseDN;
	}
}
