/*
 * Carries the mail server settings as plain fields set and read through accessors: a description,
 * the server host, the port, the protocol, and the account's user name and password. No value is
 * checked here.
 */
package com.map.j2ee.mail;

/**
 * Configuración del servidor de correo (bloque mail de Configuration.xml).
 */
public class MailConfigurationVO {

	private String descripcion;
	private String server;
	/**
	 * An int, so it reads 0 until set.
	 */
	private int port;
	private String protocol;
	private String userName;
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

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Prints the description, server and port but never the protocol or credentials; description
	 * d, server srv and port 25 give Mail: Descripción='d' srv:25.
	 */
	public String toString() {
		return new StringBuffer("Mail: Descripción='").append(this.descripcion).append("' ").append(this.server).append(":").append(this.port).toString();
	}
}
