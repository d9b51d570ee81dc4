package com.map.j2ee.command.matcher;

/**
 * En esta clase simplemente se encapsula el par (clave, nombre de comando) de un mapeo del matcher.
 */
public class RequestMatcherMappingConfig {

	/**
	 * Key looked up by the matcher; addMatcherMapping uses it as the map key.
	 */
	private String key;
	private String commandName;

	public RequestMatcherMappingConfig(){

	}
	public String getCommandName() {
		return commandName;
	}

	public String getKey() {
		return key;
	}

	public void setCommandName(String aCommandName) {
		this.commandName = aCommandName;
	}

	public void setKey(String aKey) {
		this.key = aKey;
	}

}
