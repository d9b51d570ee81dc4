/*
 * Describes one database as plain fields: a name, a type, a default flag, and either a JNDI name
 * or a driver class with URL, user and password. Nothing here checks which of the two ways is
 * filled in. toString prints only the identifying fields.
 */
package com.map.j2ee.dao.jdbc;

/**
 * Datos de una base de datos del bloque DAOConf: por JNDI (jndiName) o por driver (driverClass, url).
 */
public class DatabaseVO {

	private String name;
	private String type;
	/**
	 * Reads false until set, since a boolean field starts false.
	 */
	private boolean defaultDatabase;
	private String jndiName;
	private String driverClass;
	private String url;
	private String username;
	private String password;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isDefaultDatabase() {
		return defaultDatabase;
	}

	public void setDefaultDatabase(boolean defaultDatabase) {
		this.defaultDatabase = defaultDatabase;
	}

	public String getJndiName() {
		return jndiName;
	}

	public void setJndiName(String jndiName) {
		this.jndiName = jndiName;
	}

	public String getDriverClass() {
		return driverClass;
	}

	public void setDriverClass(String driverClass) {
		this.driverClass = driverClass;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Leaves out driverClass, username and password, and unset fields print as null; with name
	 * main and nothing else set, it gives Database: main type=null default=false jndiName=null
	 * url=null.
	 */
	public String toString() {
		return new StringBuffer("Database: ").append(this.name).append(" type=").append(this.type).append(" default=").append(this.defaultDatabase).append(" jndiName=").append(this.jndiName).append(" url=").append(this.url).toString();
	}
}
