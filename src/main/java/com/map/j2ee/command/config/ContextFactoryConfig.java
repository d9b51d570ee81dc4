package com.map.j2ee.command.config;

/**
 * Configuración de la factoría de contextos: su clase y la clase del contexto que crea.
 */
public class ContextFactoryConfig {

	/**
	 * Both values are class names held as strings; nothing here loads or checks them.
	 */
	private String type;
	private String contextClass;

	public ContextFactoryConfig() {
		super();
	}

	public String getType() {
		return this.type;
	}

	public void setType( String aType ) {
		this.type = aType;
	}

	public String getContextClass() {
		return this.contextClass;
	}

	public void setContextClass( String aContextClass ) {
		this.contextClass = aContextClass;
	}
}
