/*
 * Holds a command factory's type string and a map of command configurations keyed by name, built
 * up one entry at a time or replaced whole.
 */
package com.map.j2ee.command.config;

import java.util.HashMap;
import java.util.Map;

public class CommandFactoryConfig {

	private String	type;
	private Map commandsConfig = new HashMap();

	public CommandFactoryConfig() {
		super();
	}

	public String getType() {
		return this.type;
	}

	public void setType( String aType ) {
		this.type = aType;
	}

	/**
	 * A second config with the same name replaces the earlier entry in the map.
	 */
	public void addCommandConfig( CommandConfig aCommandConfig ) {
		this.commandsConfig.put( aCommandConfig.getName(), aCommandConfig );
	}

	public Map getCommandsConfig() {
		return this.commandsConfig;
	}

	public void setCommandsConfig( Map aCommandsConfig ) {
		this.commandsConfig = aCommandsConfig;
	}


}
