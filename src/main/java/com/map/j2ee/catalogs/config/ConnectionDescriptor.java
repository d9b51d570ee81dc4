/*
 * Holds the settings of one database connection (driver, protocol, subprotocol, alias,
 * credentials, platform, JDBC level, batch mode) as plain strings, along with an adapter object.
 * Each setter stores its argument unchanged and each getter returns it, so every value stays null
 * until it is set, and no field is checked against any other.
 */
package com.map.j2ee.catalogs.config;

import com.map.j2ee.catalogs.interfaces.ConnectionAdapter;

public class ConnectionDescriptor {

	/**
	 * Not created here; it stays null until setConnectionAdapter is called, and it is kept apart
	 * from the string settings.
	 */
	private ConnectionAdapter connectionAdapter;
	
	private String jcdAlias; 
	private String defaultConnection;
	private String platform;
	private String jdbcLevel;
	private String driver;
	private String protocol;
	private String subProtocol;
	private String dbAlias;
	private String username;
	private String password;
	/**
	 * Kept as text like the other settings. Nothing here parses it, so the reader of the value
	 * decides what the string means.
	 */
	private String batchMode;
	
	public String getBatchMode() {
		return batchMode;
	}

	public String getDbAlias() {
		return dbAlias;
	}

	public String getDefaultConnection() {
		return defaultConnection;
	}

	public String getDriver() {
		return driver;
	}

	public String getJcdAlias() {
		return jcdAlias;
	}

	public String getJdbcLevel() {
		return jdbcLevel;
	}

	public String getPassword() {
		return password;
	}

	public String getPlatform() {
		return platform;
	}

	public String getProtocol() {
		return protocol;
	}

	public String getSubProtocol() {
		return subProtocol;
	}

	public String getUsername() {
		return username;
	}

	public void setBatchMode(String batchMode) {
		this.batchMode = batchMode;
	}

	public void setDbAlias(String dbAlias) {
		this.dbAlias = dbAlias;
	}

	public void setDefaultConnection(String defaultConnection) {
		this.defaultConnection = defaultConnection;
	}

	public void setDriver(String driver) {
		this.driver = driver;
	}

	public void setJcdAlias(String jcdAlias) {
		this.jcdAlias = jcdAlias;
	}

	public void setJdbcLevel(String jdbcLevel) {
		this.jdbcLevel = jdbcLevel;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public void setSubProtocol(String subProtocol) {
		this.subProtocol = subProtocol;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public ConnectionAdapter getConnectionAdapter() {
		return this.connectionAdapter;
	}

	/**
	 * Replaces any adapter set earlier; passing null clears it.
	 */
	public void setConnectionAdapter( ConnectionAdapter adapter ) {
		this.connectionAdapter = adapter;
	}

}
