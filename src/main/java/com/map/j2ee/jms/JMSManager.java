package com.map.j2ee.jms;

import com.go.trove.util.NoThreadException;
import com.go.trove.util.ThreadPool;
import com.map.j2ee.base.config.Configuration;

import java.io.Serializable;
import java.util.Collection;

import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

/** Manejador de las colas en general
 * Nota: ESTA VERSION SUPONE QUE TODAS LAS COLAS USAN LA MISMA CONFIGURACION
 * POR LO CUAL SE REFERIRANAL CF DE LA PRIMERA CONFIGURACION 
 */
public class JMSManager{
	
	private static Logger logger = Logger.getLogger(JMSManager.class);
	private static final int SENDER_PRIORITY = 9;	
	//datos del manejador
	private static JMSManager jmsManager;
	private JMSConfigurationVO configurationVO;
	private QueueConnectionFactory queueConnectionFactory;
	private Queue mainQueue;
	private QueueConnection queueConnection;
	private ThreadPool threadPool;
	private QueueSession senderSession;
	private QueueSender queueSender;
	private ObjectMessage objectMessage;	
		
	/**
	 * Singleton
	 * @basicInfo
	 * <br>nombre: private JMSManager
	 * <br>tipo: NO APLICA
	 * <br>visibilidad: private
	 * @function
	 * <br>descripcion: Singleton
	 * <br>funcion: ninguno
	 */
	private JMSManager(){}


	/**
	 * Obtiene el SINGLETON de JMS Manager, cargando la configuracion e inicializando
	 * los recursos JMS en el primer acceso
	 * @basicInfo
	 * <br>nombre: public static JMSManager getInstance
	 * <br>tipo: NO APLICA
	 * <br>visibilidad: public static
	 * @function
	 * <br>descripcion: Singleton
	 * <br>funcion: ninguno
	 */
	public static synchronized JMSManager getInstance()throws JMSException{
		// Synchronized: a second caller (the receiver servlet, a scheduled job) waits until the
		// first has loaded the configuration and the resources.
		if (jmsManager == null) {
			jmsManager = new  JMSManager();
			boolean initialized = false;
			try {
				// The configuration must be loaded after the instance exists, because
				// loadConfiguration writes into jmsManager, and before initResources, which reads
				// configurationVO.
				loadConfiguration();
				// If initResources throws, the half-built instance is discarded, so a later call
				// retries the initialization.
				jmsManager.initResources();
				initialized = true;
			} finally {
				if (!initialized) {
					jmsManager = null;
				}
			}
		}
		return jmsManager;
	}
	
	

	

	

	/**
	 * @basicInfo
	 * <br>nombre: private static void loadConfiguration 
	 * <br>tipo: NO APLICA
	 * <br>visibilidad: private static
	 * @function
	 * <br>descripcion: Carga la configuracion de JMS y la mantiene internamente
	 * <br>funcion: ninguno
	 */
	private static void loadConfiguration() throws JMSException{
		// Only the first JMS configuration entry is used; an empty list fails with a configuration
		// error instead of leaving configurationVO null.
		if(!Configuration.getJMS().isEmpty()){
			jmsManager.configurationVO  = (JMSConfigurationVO) Configuration.getJMS().get(0);
		}else{
			throw new JMSException("errors.jms.configurationUnavailable");
		}
				
	}//lad




	/**
	 * Crea un Query Session de la conexion
	 * @basicInfo
	 * <br>nombre: public QueueSession createQueueSession
	 * <br>tipo: NO APLICA
	 * <br>visibilidad: public
	 * @function
	 * <br>descripcion: Crea un Query Session de la conexion
	 * <br>funcion: ninguno
	 */
	public QueueSession createQueueSession() throws JMSException{
		QueueSession tmpQsession = null;
		try {
			// Each call opens a new non-transacted, auto-acknowledge session on the shared
			// connection; the caller owns it and must close it.
			tmpQsession = queueConnection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
			return tmpQsession;
		} catch (javax.jms.JMSException e) {
			logger.error(">>JMSException : ", e);
			throw new JMSException(e, "errors.jms.session.unableToCreate", e.getMessage());
		}
	}//fin

			

	/** 
	 * realiza las siguientes acciones inicializacion 
	 * - inicializar recursos JMS
	 * - inicializar threads que van a atender JMS
	 * @throws JMSException
	 */
	private void initResources() throws JMSException {
		try{
							 
			if (logger.isInfoEnabled()) { logger.info(configurationVO);}
			String localEnv =  configurationVO.getLocalJNDIEnv();
			String qcfName = configurationVO.getLocalConnectionFactoryQueueName();
			String qName = configurationVO.getLocalMainQueueName();
			
            InitialContext ctx = new InitialContext();
            // The factory and queue names are resolved relative to this JNDI subcontext, not the
            // root InitialContext.
            Context env = (Context) ctx.lookup(localEnv);
            if (logger.isInfoEnabled()) { logger.info(">> local JNDI environment resolved"); }
            if (logger.isInfoEnabled()) { logger.info(">> looking up QueueConnectionFactory: " + qcfName); }
            this.queueConnectionFactory = (QueueConnectionFactory) env.lookup(qcfName);
            if (logger.isInfoEnabled()) { logger.info(">> QueueConnectionFactory found");}
            if (logger.isInfoEnabled()) { logger.info(">> looking up Queue: " + qName); }
            this.mainQueue = (Queue) env.lookup(qName);
            if (logger.isInfoEnabled()) { logger.info(">> Queue found");}
            
           //crea conexion QueueConnection qc
			if (logger.isDebugEnabled()) { logger.debug(">> creating QueueConnection"); }
			// The connection is never started here, although the debug text says "started";
			// sending works without start, but consumers on this connection would receive nothing.
			this.queueConnection = queueConnectionFactory.createQueueConnection();
			if (logger.isDebugEnabled()) { logger.debug(">> QueueConnection created and started"); }
            
            //crea la Queue Sender Session
            if (logger.isDebugEnabled()) { logger.debug(">> creating senderSession"); }
            this.senderSession = queueConnection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
            if (logger.isDebugEnabled()) { logger.debug(">> senderSession created"); }
            //sender            
            if (logger.isDebugEnabled()) { logger.debug(">> creating sender"); }
            this.queueSender = senderSession.createSender(mainQueue);
            // Priority 9 is the highest JMS priority (0 to 9), so every message from this sender
            // is delivered ahead of lower-priority traffic where the provider honours priority.
            queueSender.setPriority(SENDER_PRIORITY);  
            if (logger.isDebugEnabled()) { logger.debug(">> sender created"); }
            //object message
            if (logger.isDebugEnabled()) { logger.debug(">> creating Message"); }
            // A single message object is reused by the two-argument sendObjectMessage, so
            // callers on that path are serialized on the manager.
            this.objectMessage = senderSession.createObjectMessage();
            if (logger.isDebugEnabled()) { logger.debug(">> Empty Message created"); }
            // The pool size is parsed from text; a non-numeric value throws NumberFormatException,
            // which falls into the generic catch below.
            this.threadPool = new ThreadPool("SenderThreadPool",Integer.parseInt(this.configurationVO.getSenderThreadN()));
            
		}catch(javax.jms.JMSException e){
			logger.error(">> JMSException ",e);
			
		throw new JMSException (e,"errors.jms.resources");
		}catch(NamingException e){
			logger.error(">> NamingException ",e);
			throw new JMSException (e,"errors.jms.resources.naming");
		}catch(Exception e){
			logger.error(">> exception ",e);
			throw new JMSException (e,"errors.jms.resources");
		}
		
	}//dai 
    
    
	/**
	 * Envia un Serializable como un Object Message
	 * @basicInfo
	 * <br>nombre: public void sendObjectMessage
	 * <br>tipo: NO APLICA
	 * <br>visibilidad: public
	 * @function
	 * <br>descripcion: Envia un Serializable como un Object Message
	 * <br>funcion: ninguno
	 */
	public void sendObjectMessage( String aMessageType, Serializable aSerializable) throws JMSException{		
		try {			
			// Type and body are set on the shared message just before sending; calls from other
			// threads wait on the manager, so none of them changes what gets sent.
			synchronized (this) {
				objectMessage.setJMSType(aMessageType);
				objectMessage.setObject(aSerializable);
				queueSender.send(objectMessage);
			}
			if (logger.isInfoEnabled()) { logger.info("Message Sent >>");}
		} catch (javax.jms.JMSException e) {
			logger.error("JMSException : ",e);
			throw new JMSException(e, "errors.jms.sender.unableToCreate");
		}
	}//fin
	
	
	
	/**
	 * Envia un serializable como un Object Message
	 * @basicInfo
	 * <br>nombre: public void sendObjectMessage
	 * <br>tipo: NO APLICA
	 * <br>visibilidad: public
	 * @function
	 * <br>descripcion: Envia un serializable como un Object Message
	 * <br>funcion: ninguno
	 */
	public void sendObjectMessage(QueueSession aQSession, Queue aQueue, String aMessageType, Serializable aSerializable) throws JMSException{
		try {
			// A new sender is created per call and is not closed here.
			QueueSender tmpSender = aQSession.createSender(aQueue);
			sendObjectMessage(aQSession, tmpSender, aQueue, aMessageType, aSerializable);
		} catch (javax.jms.JMSException e) {
			logger.error("JMSException : ",e);
			throw new JMSException(e, "errors.jms.sender.unableToCreate");
		}
	}//dsom
	
	
	
	
	/**
	 * Envia un serializable como un Object Message
	 * @basicInfo
	 * <br>nombre: public void sendObjectMessage
	 * <br>tipo: NO APLICA
	 * <br>visibilidad: public
	 * @function
	 * <br>descripcion: Envia un serializable como un Object Message
	 * <br>funcion: ninguno
	 */
	public void sendObjectMessage(QueueSession aQSession,
			QueueSender aQSender,
			Queue aQueue,
			String aMessageType,
			Serializable aSerializable)
			throws JMSException {
		assert (aQSession != null);
		assert (aQSender != null);
		assert (aQueue != null);
		assert (aMessageType!= null);
		assert (aSerializable != null);
		try{			
			// A fresh message is built on the caller's session, so this overload shares no message
			// state with the manager.
			ObjectMessage tmpMessage = aQSession.createObjectMessage(aSerializable);
			tmpMessage.setJMSType(aMessageType);			
			aQSender.send(tmpMessage);
		}catch (javax.jms.JMSException e) {
			logger.error("JMSException : ",e);
			throw new JMSException(e, "errors.jms.message.send");
		}
	}//fin


	
		
	/** 
	 * Lanza un SenderThread para que se encargue de enviar el mensaje a la cola asignada
	 * @param aQueue cola destino
	 * @param aMessageType tipo de mensaje
	 * @param aCollection coleccion de serializables a enviar
	 * @throws JMSException
	 */
	public void launchSenderThread(Queue aQueue, String aMessageType, Collection<Serializable> aCollection) throws JMSException{
		SenderThreadFactory senderFact = SenderThreadFactory.getInstance();
		SenderThread sender = senderFact.createSender(aMessageType);			
		// The collection is passed as given; the message type goes only to the factory, and the
		// third resource argument is null.
		sender.setResources(this.queueConnectionFactory, aQueue, null, aCollection);			
		try {
			// The send runs asynchronously in the pool; failures inside the sender thread are not
			// reported back to this caller.
			threadPool.start(sender);
		}catch (NoThreadException e) {
				logger.error("No se pudo encontrar thread en el pool", e);
				throw new JMSException("errors.jms.thread.unableToFindThread");
		}catch (InterruptedException e) {
				logger.error("InterruptedException :", e);
				throw new JMSException(e);
		}															
	}//fin
	
	


	/**
	 * Obtiene el valor actual de la atributo 'queueConnectionFactory' para el OBJETO JMSManager
	 * @basicInfo
	 * <br>nombre: public QueueConnectionFactory getQueueConnectionFactory
	 * <br>tipo: NO APLICA
	 * <br>visibilidad: public
	 * @function
	 * <br>descripcion: Este es un metodo get de un atributo para acceder a el fuera de la clase.
	 * <br>funcion: accedora
	 * <br>salida: El valor de 'queueConnectionFactory' para el OBJETO creado.
	 */
	public QueueConnectionFactory getQueueConnectionFactory(){
		return this.queueConnectionFactory;
	}//fin
	
	
	
	
	/**
	 * Obtiene el valor actual de la atributo 'mainQueue' para el OBJETO JMSManager
	 * @basicInfo
	 * <br>nombre: public Queue getMainQueue
	 * <br>tipo: NO APLICA
	 * <br>visibilidad: public
	 * @function
	 * <br>descripcion: Este es un metodo get de un atributo para acceder a el fuera de la clase.
	 * <br>funcion: accedora
	 * <br>salida: El valor de 'mainQueue' para el OBJETO creado.
	 */
	public Queue getMainQueue(){
		return this.mainQueue;
	}//fin

	
	/** 
	 * retorna la configuracion JMS para el JMS Manager
	 * @basicInfo
	 * <br>nombre: public JMSConfigurationVO getconfigurationVO
	 * <br>tipo: NO APLICA
	 * <br>visibilidad: public
	 * @function
	 * <br>descripcion: retorna la configuracion JMS para el JMS Manager
	 * <br>funcion: accedora
	 * <br>salida: El valor de 'configurationVO' para JMSConfigurationVO
	 */
	public JMSConfigurationVO getconfigurationVO() {
		return configurationVO;
	}//fin
	
    public QueueConnection getQueueConnection() {return queueConnection;}
    
	/**
	 * @basicInfo
	 * <br>nombre: private void cleanup
	 * <br>tipo: NO APLICA
	 * <br>visibilidad: private
	 * @function
	 * <br>descripcion: cierra todas las conexiones JMS
	 * <br>funcion: ninguno
	 */
	private void cleanup() throws Exception {
		if (logger.isDebugEnabled()) { logger.debug(".cleanup"); }
		try{
			if (logger.isDebugEnabled()) { logger.debug(".>> closing JMS resources");}
			
			//cierra la Queue Session
			if (this.senderSession != null) {
				this.senderSession.close();
			}//if
						
			//cierra la Queue Connection
			if (this.queueConnection != null) {
				// Stopping before close halts delivery first; the queueSender is not closed
				// explicitly, and closing the session releases it.
				this.queueConnection.stop();
				this.queueConnection.close();
			}//if
			if (logger.isDebugEnabled()) { logger.debug(">> JMS resources closed");}
		}catch(Exception e){
			logger.error(">> exception durante la ejecución del cleanup del thread : ", e);
			throw e;
		}//fch
	}//dcl


	/**
	 * Sobrecargado para que en caso que el objeto sea limpiado por el garbage collector
	 * se cierren todas las conexiones.
	 * @basicInfo
	 * <br>nombre: protected void finalize
	 * <br>tipo: NO APLICA
	 * <br>visibilidad: protected
	 * @function
	 * <br>descripcion: Sobrecargado para que en caso que el objeto sea limpiado por el garbage collector
	 * se cierren todas las conexiones.
	 * <br>funcion: ninguno
	 */
	protected void finalize() throws Throwable {
		// super.finalize runs first, so cleanup still runs afterwards, and any exception from
		// cleanup propagates out of finalize.
		super.finalize();
		if (logger.isDebugEnabled()) { logger.debug(".finalize"); }
		cleanup();
	}//finz



    /**
     * @return senderSession
     */
    public QueueSession getSenderSession() {
        return senderSession;
    }
    
    /**
     * @param senderSession El senderSession a establecer.
     */
    public void setSenderSession(QueueSession senderSession) {
        this.senderSession = senderSession;
    }
    
    /**
     * @return sender
     */
    public QueueSender getQueueSender() {
        return queueSender;
    }
    
    /**
     * @param sender El sender a establecer.
     */
    public void setQueueSender(QueueSender sender) {
        this.queueSender = sender;
    }


	/**
	 * @return Returns the objectMessage.
	 */
	public ObjectMessage getObjectMessage() {
		return objectMessage;
	}


	/**
	 * @param objectMessage The objectMessage to set.
	 */
	public void setObjectMessage(ObjectMessage objectMessage) {
		this.objectMessage = objectMessage;
	}

}//fic
