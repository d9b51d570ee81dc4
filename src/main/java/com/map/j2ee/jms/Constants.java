package com.map.j2ee.jms;

/**
 * CICSMESSAGE_KEY and ETLMESSAGE_KEY are compared with equals against Message.getJMSType(). They
 * must match the type senders set, including case.
 */
public class Constants {
	/**Clave para el tipo CICSMESSAGE*/
	public static final String CICSMESSAGE_KEY  = "CICSMessage";
	/**
	 * A message of any other type is rejected by ETLMessageHandler, not skipped.
	 */
	public static final String ETLMESSAGE_KEY  = "ETLMessage";
	public static final String WAITTIME_KEY = "waitTime";
	public static final String LOCALCONFACTORY_KEY = "localConnectionFactoryQueueName";
	public static final String LOCALMAINQUEUE_KEY = "localMainQueueName";
	public static final String TYPEMESSAGE_KEY = "mainJMSMessageType";
	public static final String LOCALJMSENV_KEY = "localJNDIEnv";
	public static final String MESSAGESELECTOR_KEY = "messageSelector";
	public static final String THREADNUMBER_KEY = "threadNumber";
	public static final String LOCALEXPIRATION_KEY = "localExpiration";
	
	/**Tiempo de espera entre cada ejecucion*/
	public static final int DEFAULT_WAITTIME = 5000;
	
	/**Cantidad de threads al arrancar la instancia*/
	public static final int DEFAULT_THREADNUMBER = 5;

	/** Constante que indica el nombre del grupo de threads*/
	public static final String THREADGROUPNAME = "PrimaryGroup";
	
	/** Archivo de configuracion del JMS*/	
	public static final String JMSCONF_FILE = "JMSConf.xml";
	
}
