/*
 * Holds the settings for reaching a Notes database as plain string fields: a description, server,
 * port, path, database name, user name and password. All of them are set and read through
 * accessors with no checks.
 */
package com.map.j2ee.notes;

/**
 * Configuración del acceso a Lotus Notes (bloque notes de Configuration.xml).
 */
public class NotesConfigurationVO {

	private String descripcion;
	private String server;
	/**
	 * Kept as a String, unlike the mail settings, so nothing parses or checks it here, and it
	 * reads null until set.
	 */
	private String port;
	private String path;
	private String database;
	private String username;
	private String password;

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public String getServer() {
		return server;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getDatabase() {
		return database;
	}

	public void setDatabase(String database) {
		this.database = database;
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
	 * Prints only the description, server and port, leaving the path, database and credentials out
	 * of the text.
	 */
	public String toString() {
		return new StringBuffer("Notes: Descripción='").append(this.descripcion).append("' ").append(this.server).append(":").append(this.port).toString();
	}
}
