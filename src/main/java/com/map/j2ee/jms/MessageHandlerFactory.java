package com.map.j2ee.jms;

import com.map.j2ee.base.config.Configuration;

import javax.jms.Message;

import org.apache.log4j.Logger;

/**
 * Esta clase proporciona los métodos necesarios para obtener los implementaciones
 * del interfaz MessageHandler que existan en el framework.
 * 
 */
public class MessageHandlerFactory {
    

    private static Logger logger = Logger.getLogger(MessageHandlerFactory.class);
    
    private static MessageHandlerFactory messageHandlerFactory = null;

    private JMSConfigurationVO configurationVO;
    
    /*
     * Esta clase es un singleton
     */

    /**
     * Constructor
     */
    private MessageHandlerFactory(){}
    
    /**
     * Método que devolverá la instancia del MessageHandlerFactory
     */
    public static MessageHandlerFactory getInstance() throws JMSException{
    	if (messageHandlerFactory == null){
  			messageHandlerFactory = new MessageHandlerFactory();
  			try {
  				loadConfiguration();
  			} catch (JMSException e) {
  				messageHandlerFactory = null;
  				throw e;
  			}
    	}
		return messageHandlerFactory;
    }

    /**
     * Este método se invocará la primera vez que se obtenga la instancia del MessageHandlerFactory
     * y su objetivo es cargar la configuración JMS a traves de JMSConfigurationVO
     */
    private static void loadConfiguration() throws JMSException{
    	// Only the first JMS configuration entry is used; an empty list is reported as
    	// errors.jms.configurationUnavailable.
    	if ( !Configuration.getJMS().isEmpty())
    	    messageHandlerFactory.configurationVO = (JMSConfigurationVO)Configuration.getJMS().get(0);
    	else
    		throw new JMSException("errors.jms.configurationUnavailable");
    }

    /**
     * Creará un parser en función del nombre de la cola de donde procede el mensaje.
     * Como esta cola no está presente en el objeto @see javax.jms.Message, seremos
     * nosotros los que configuremos el name en el HandlerVO a través del valor de 
     * la propiedad JMSType.
     * 
     * devolverá el tipo de parser que corresponda.
     */
    public MessageHandler createHandler(Message aMessage) throws JMSException
    {
    	try {
    	    // The JMSType property is used as the handler key, so senders must set it to a
    	    // configured handler name.
    	    return createHandler(aMessage.getJMSType(), aMessage);
	    }catch(javax.jms.JMSException ex){
	    	logger.error("Error: ", ex);
	    	// The original javax.jms exception is logged but not attached as the cause.
	    	throw new JMSMessageException("errors.jms.message.unableToGetJMSType");
	    }
    }
    
    /**
     * Creará un parser en función del nombre que coincida con el tipo del mensaje.
     * devolverá el tipo de parser que corresponda.
     */
    public MessageHandler createHandler(String aHandlerKey, Message aMessage) throws JMSException
    {
        HandlerVO handlerVO = null;
        String className = null;
        
        try {
			// Throws NullPointerException if configurationVO was never loaded; that exception is
			// not caught below.
			handlerVO = configurationVO.getHandler(aHandlerKey);
    		
			if(handlerVO == null)
				throw new JMSException("errors.jms.parserKeyNotFound", aHandlerKey);
			
        	className = handlerVO.getHandlerClass();
			
            // Needs a public no-arg constructor; each message gets a new handler instance.
            MessageHandler aHandler = (MessageHandler)Class.forName(className).newInstance();
			
            // The handler is initialised with its configuration before being returned, so callers
            // can run it directly.
            aHandler.init(aMessage, handlerVO);
            return aHandler;
            
        }catch(java.lang.ClassNotFoundException ex){
            logger.error("El handler indicado no se encuentra en el classpath :", ex);
            throw new JMSException("errors.jms.handlerClassNotFound", className);
        }catch(java.lang.IllegalAccessException ex){
            logger.error("El handler indicado no tiene contructor público :", ex);
            throw new JMSException("errors.jms.handlerClassIllegalAccess", className);
        }catch(java.lang.InstantiationException ex){
            logger.error("El handler indicado no es una clase instanciable:", ex);
            throw new JMSException("errors.jms.handlerClassInstantiationException", className);
        }catch(java.lang.ClassCastException ex){
            logger.error("El handler indicado no implementa el interfaz com.map.j2ee.jms.MessageHandler :", ex);
            throw new JMSException("errors.jms.handlerClassCastException", className);
        }
    }
}
