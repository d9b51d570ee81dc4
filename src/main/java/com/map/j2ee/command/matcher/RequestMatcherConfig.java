package com.map.j2ee.command.matcher;

import java.util.HashMap;
import java.util.Map;

/**
 * Describes one matcher: which request object and attribute to read, plus the key-to-command
 * mappings.
 */
public class RequestMatcherConfig {

	String name;
	String type;
	String object;
	String attribute;

	//Members
	Map matcherMappingCommands = new HashMap();

	/**
	 * @return the attribute
	 */
	public String getAttribute() {
		return attribute;
	}
	/**
	 * @return the object
	 */
	public String getObject() {
		return object;
	}
	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}
	/**
	 * @param aAttribute the attribute to set
	 */
	public void setAttribute(String aAttribute) {
		attribute = aAttribute;
	}
	/**
	 * @param aObject the object to set
	 */
	public void setObject(String aObject) {
		object = aObject;
	}
	/**
	 * @param aType the type to set
	 */
	public void setType(String aType) {
		type = aType;
	}
	/**
	 * Para mapear las acciones los tipos que asigna
	 */
	public Map getMatcherMappingCommands(){
		return this.matcherMappingCommands;
	}
	public void setMatcherMappingCommands(Map aMap){
		this.matcherMappingCommands=aMap;
	}
	/**
	 * Mappings are keyed by getKey(), so a second mapping with the same key replaces the first.
	 */
	public void addMatcherMapping(RequestMatcherMappingConfig aMatcherMapping){
		this.matcherMappingCommands.put(aMatcherMapping.getKey(), aMatcherMapping);
	}
	/**
	 * Declared as Object although it holds the String set by setName.
	 */
	public Object getName() {
		return this.name;
	}
	public void setName(String aName) {
		this.name = aName;

	}
}
