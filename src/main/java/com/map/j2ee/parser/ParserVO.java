/*
 * Holds a parser's lookup key and class name; ParserConfigurationVO indexes instances by the key,
 * so the key must be set before adding.
 */
package com.map.j2ee.parser;

public class ParserVO {
	private String parserKey;
	private String parserClass;
	
    public String getParserKey() {
		return parserKey;
	}
	public void setParserKey(String parserKey) {
		this.parserKey = parserKey;
	}
	public String getParserClass() {
		return parserClass;
	}
	public void setParserClass(String parserClass) {
		this.parserClass = parserClass;
	}
}
