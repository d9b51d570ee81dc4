/*
 * Wraps a single controller configuration, which stays null until the setter is called.
 */
package com.map.j2ee.command.config;

public class Config {

	private ControllerConfig controllerConfig;

	public Config() {
		super();
	}

	public ControllerConfig getControllerConfig() {
		return this.controllerConfig;
	}

	public void setControllerConfig( ControllerConfig aControllerConfig ) {
		this.controllerConfig = aControllerConfig;
	}


}
