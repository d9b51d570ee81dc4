package com.map.j2ee.dao.ldap;

/**
 * Holds a user type's name and the base DN under which its objects are looked up.
 */
public class LdapUserType {
	
	private String name;
	private String objectBaseDn;
    
    public LdapUserType() {	}
    
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @return the objectBaseDn
	 */
	public String getObjectBaseDn() {
		return objectBaseDn;
	}
	/**
	 * @param objectBaseDn the objectBaseDn to set
	 */
	public void setObjectBaseDn(String objectBaseDn) {
		this.objectBaseDn = objectBaseDn;
	}
	

}
