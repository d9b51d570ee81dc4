package com.map.j2ee.telematicregistry.util;

/**
 * Par clave - valor de los datos de una solicitud (SignTextGenerator).
 */
public class KeyValue {

	private String key;
	private String value;

	/**
	 * There are no setters, so the pair cannot change once built. Null parts are kept as given.
	 */
	public KeyValue(String pKey, String pValue) {
		key = pKey;
		value = pValue;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
