/*
 * Holds JMS settings as plain strings, plus a table of handler descriptions keyed by handler key.
 * Each setting has a getter and a setter with no checking or conversion, so values such as the
 * wait time and the thread counts stay strings until a caller parses them. addHandler files a
 * HandlerVO under its own key, and getHandler looks it up.
 */
package com.map.j2ee.jms;

import java.util.Hashtable;

/**
* Clase VO para la configuracion del JMS
*/
public class JMSConfigurationVO {
	
	private String descripcion;
	private String providerURL;
	private String initialContextFactory;
	private String connectionFactoryQueueName;
	private String localConnectionFactoryQueueName;
	private String mainQueueName;
	private String localMainQueueName;
	private String mainJMSMessageType;
	private String localJNDIEnv;
	/**
	 * waitTime and the two thread counts are kept as text, so an empty or non-numeric value is
	 * accepted here.
	 */
	private String waitTime;
	private String receiverThreadN;
	private String senderThreadN;

	/**
	 * Hashtable rejects null keys and values, so addHandler throws NullPointerException for a
	 * handler whose key is null, and getHandler(null) throws as well.
	 */
	private Hashtable<String, HandlerVO> handlers;
	
	public JMSConfigurationVO(){
		// Created here so addHandler and getHandler work on a new instance without any setup.
		this.handlers = new Hashtable<String, HandlerVO>();
	}
	
	public String getLocalConnectionFactoryQueueName() {
		return this.localConnectionFactoryQueueName;
	}
	
	public void setLocalConnectionFactoryQueueName(String aLocalConnectionFactoryQueueName) {
		this.localConnectionFactoryQueueName = aLocalConnectionFactoryQueueName;
	}
	
	public String getLocalMainQueueName() {
		return this.localMainQueueName;
	}
	
	public void setLocalMainQueueName(String aLocalMainQueueName) {
		this.localMainQueueName = aLocalMainQueueName;
	}
	
	public String getMainJMSMessageType() {
		return this.mainJMSMessageType;
	}
	
	public void setMainJMSMessageType(String aMainJMSMessageType) {
		this.mainJMSMessageType = aMainJMSMessageType;
	}
	
	public String getLocalJNDIEnv() {
		return this.localJNDIEnv;
	}
	
	public void setLocalJNDIEnv(String aLocalJNDIEnv) {
		this.localJNDIEnv = aLocalJNDIEnv;
	}
	
	public String getDescripcion() {
		return this.descripcion;
	}
	
	public void setDescripcion(String aDescripcion) {
		this.descripcion = aDescripcion;
	}
	
	public String getWaitTime() {
		return this.waitTime;
	}
	
	/**
	 * @param aWaitTimeMSeconds
	 */
	public void setWaitTime(String aWaitTimeMSeconds) {
		this.waitTime = aWaitTimeMSeconds;
	}
	
	public String getReceiverThreadN() {
		return this.receiverThreadN;
	}
	
	public void setReceiverThreadN(String aThreadN) {
		this.receiverThreadN = aThreadN;
	}
	
	public String getSenderThreadN() {
		return this.senderThreadN;
	}
	
	public void setSenderThreadN(String aThreadN) {
		this.senderThreadN = aThreadN;
	}	
	
	public String getProviderURL() {
		return this.providerURL;
	}
	
	public void setProviderURL(String aProviderURL) {
		this.providerURL = aProviderURL;
	}
	
	public String getInitialContextFactory() {
		return this.initialContextFactory;
	}
	
	public void setInitialContextFactory(String aInitialContextFactory) {
		this.initialContextFactory = aInitialContextFactory;
	}
	
	public String getConnectionFactoryQueueName() {
		return this.connectionFactoryQueueName;
	}
	
	public void setConnectionFactoryQueueName(String aConnectionFactoryQueueName) {
		this.connectionFactoryQueueName = aConnectionFactoryQueueName;
	}
	
	public String getMainQueueName() {
		return this.mainQueueName;
	}
	
	public void setMainQueueName(String aMainQueueName) {
		this.mainQueueName = aMainQueueName;
	}
	
	/**
	 * Devuelve un String representando los datos del JMS
	 */
	@Override
	public String toString(){		
		// Only the description is printed: with descripcion "Main" the result is JMS:
		// Descripción='Main' followed by a space, and an unset description prints null.
		StringBuffer tmpString = new StringBuffer("JMS: ");
		tmpString.append("Descripción='").append(this.descripcion).append("' ");
		return(tmpString.toString());
	}
	
	/**
	 * Agrega un handler de configuración JMS al VO
	 */
	public void addHandler(HandlerVO aHandlerVO){
		// A second handler with the same key replaces the first one.
		this.handlers.put(aHandlerVO.getHandlerKey(), aHandlerVO);
	}
	
	/**
	 * Obtiene un handler de configuración JMS de acuerdo a la key registrada
	 * @param aHandlerKey
	 */
	public HandlerVO getHandler(String aHandlerKey){
		// Returns null for a key that was never added.
		return this.handlers.get(aHandlerKey);
	}

}
