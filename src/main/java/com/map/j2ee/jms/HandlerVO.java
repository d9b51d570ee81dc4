/*
 * Holds a handler key and a handler class name as plain strings; JMSConfigurationVO stores each
 * one under its key.
 */
package com.map.j2ee.jms;

public class HandlerVO {
	
	private String handlerKey;
	private String handlerClass;
	
	public String getHandlerKey() {
		return handlerKey;
	}
	
	public void setHandlerKey(String handlerKey) {
		this.handlerKey = handlerKey;
	}
	
	public String getHandlerClass() {
		return handlerClass;
	}
	
	public void setHandlerClass(String handlerClass) {
		this.handlerClass = handlerClass;
	}
	
}
