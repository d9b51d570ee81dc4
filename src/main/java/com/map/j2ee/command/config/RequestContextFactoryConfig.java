package com.map.j2ee.command.config;

import com.map.j2ee.command.matcher.RequestMatcherConfig;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Configuración de la factoría de contextos de petición: su clase, la clase del contexto que crea
 * y los matchers que resuelven el nombre del comando, por nombre y en el orden del fichero.
 */
public class RequestContextFactoryConfig {

	private String type;
	private String requestContextClass;
	/**
	 * LinkedHashMap keeps matchers in file order. A repeated name replaces the earlier config but
	 * keeps its original position.
	 */
	private Map matchersConfig = new LinkedHashMap();

	public RequestContextFactoryConfig() {
		super();
	}

	public String getType() {
		return this.type;
	}

	public void setType( String aType ) {
		this.type = aType;
	}

	public String getRequestContextClass() {
		return this.requestContextClass;
	}

	public void setRequestContextClass( String aRequestContextClass ) {
		this.requestContextClass = aRequestContextClass;
	}

	public void addMatcherConfig( RequestMatcherConfig aMatcherConfig ) {
		// The matcher's name is the key, so it must be set before the config is added.
		this.matchersConfig.put( aMatcherConfig.getName(), aMatcherConfig );
	}

	public Map getMatchersConfig() {
		return this.matchersConfig;
	}
}
