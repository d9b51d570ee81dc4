/*
 * Holds one controller's name and type together with the configurations of its request context,
 * response context, context and command factories. Each value is stored by its setter and returned
 * unchanged by its getter, with no checks, so any of them may be null.
 */
package com.map.j2ee.command.config;

public class ControllerConfig {

	private String name;

	/**
	 * The factory configs are independent references; nothing here requires all of them to be set
	 * or checks that they agree.
	 */
	private RequestContextFactoryConfig requestContextFactoryConfig;
	private ResponseContextFactoryConfig responseContextFactoryConfig;
	private ContextFactoryConfig contextFactoryConfig;
	private CommandFactoryConfig commandFactoryConfig;

	private String type;

	public ControllerConfig() {
		super();
	}

	public String getName() {
		return this.name;
	}

	public String getType() {
		return this.type;
	}

	public void setName( String aName ) {
		this.name = aName;
	}

	public void setType( String aType ) {
		this.type = aType;
	}

	public RequestContextFactoryConfig getRequestContextFactoryConfig() {
		return this.requestContextFactoryConfig;
	}

	public void setRequestContextFactoryConfig( RequestContextFactoryConfig aRequestContextFactoryConfig ) {
		this.requestContextFactoryConfig = aRequestContextFactoryConfig;
	}

	/**
	 * Returns the stored object itself, so changes made through it, such as adding commands, are
	 * seen by every holder of this config.
	 */
	public CommandFactoryConfig getCommandFactoryConfig() {
		return this.commandFactoryConfig;
	}

	public void setCommandFactoryConfig( CommandFactoryConfig aCommandFactoryConfig) {
		this.commandFactoryConfig = aCommandFactoryConfig;
	}

	public ContextFactoryConfig getContextFactoryConfig() {
		return this.contextFactoryConfig;
	}

	public ResponseContextFactoryConfig getResponseContextFactoryConfig() {
		return this.responseContextFactoryConfig;
	}

	public void setContextFactoryConfig( ContextFactoryConfig aContextConfig ) {
		this.contextFactoryConfig = aContextConfig;
	}

	public void setResponseContextFactoryConfig( ResponseContextFactoryConfig aResponseContextFactoryConfig ) {
		this.responseContextFactoryConfig = aResponseContextFactoryConfig;
	}

}
