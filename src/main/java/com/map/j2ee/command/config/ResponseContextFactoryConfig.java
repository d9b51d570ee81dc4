package com.map.j2ee.command.config;

/**
 * Configuración de la factoría de contextos de respuesta: su clase y la clase del contexto que crea.
 */
public class ResponseContextFactoryConfig {

	private String type;
	/**
	 * Both values are class names kept as strings; this class neither loads nor checks them.
	 */
	private String responseContextClass;

	public ResponseContextFactoryConfig() {
		super();
	}

	public String getType() {
		return this.type;
	}

	public void setType( String aType ) {
		this.type = aType;
	}

	public String getResponseContextClass() {
		return this.responseContextClass;
	}

	public void setResponseContextClass( String aResponseContextClass ) {
		this.responseContextClass = aResponseContextClass;
	}
}
