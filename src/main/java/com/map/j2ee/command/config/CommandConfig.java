/*
 * Collects one command's name, class name and string properties. Setters and addProperty fill it,
 * and the getters read it back.
 */
package com.map.j2ee.command.config;

import java.util.HashMap;
import java.util.Map;

/**
 * Configuración de un comando: nombre, clase y las propiedades (set-property) que recibe.
 */
public class CommandConfig {

	private String name;
	private String type;
	private Map properties = new HashMap();

	public CommandConfig() {
		super();
	}

	public String getName() {
		return this.name;
	}

	public void setName( String aName ) {
		this.name = aName;
	}

	public String getType() {
		return this.type;
	}

	public void setType( String aType ) {
		this.type = aType;
	}

	/**
	 * A repeated property name replaces the earlier value, since the HashMap keeps one value per
	 * key and no insertion order.
	 */
	public void addProperty( String aProperty, String aValue ) {
		this.properties.put( aProperty, aValue );
	}

	/**
	 * Returns the map itself, so changes the caller makes show in this configuration.
	 */
	public Map getProperties() {
		return this.properties;
	}
}
