package com.map.j2ee.dao.jdbc;

/**
 * Value Object con la configuraci&oacute;n de una base de datos del bloque DAOConf: por JNDI
 * (jndiName) o por driver (driverClass, url, username, password).
 */
public class DatabaseVO {

	private String name;
	private String type;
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
	 * La clave no se imprime.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer("[");
		buffer.append("name=").append(name).append(", ");
		buffer.append("type=").append(type).append(", ");
		buffer.append("defaultDatabase=").append(defaultDatabase).append(", ");
		buffer.append("jndiName=").append(jndiName).append(", ");
		buffer.append("driverClass=").append(driverClass).append(", ");
		buffer.append("url=").append(url).append(", ");
		buffer.append("username=").append(username);
		buffer.append("]");
		return buffer.toString();
	}
}
