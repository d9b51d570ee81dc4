/*
 * Handles one JMS message that asks for an ETL step. init stores the message; doProcess accepts
 * only an ObjectMessage whose JMS type equals Constants.ETLMESSAGE_KEY, reads its Properties
 * payload and hands it, with the configuration from ETLConfigurationManager, to a new ETLBO. The
 * payload's action property chooses extraction or loading. run wraps doProcess so that a
 * JMSException is logged rather than rethrown, and cleanup always follows.
 */
package com.map.j2ee.jms;

import com.map.j2ee.etl.ETLBO;
import com.map.j2ee.etl.ETLConfigurationManager;
import com.map.j2ee.etl.ETLConfigurationVO;
import com.map.j2ee.etl.ETLConstants;
import com.map.j2ee.etl.ETLException;

import java.util.Properties;

import javax.jms.Message;
import javax.jms.ObjectMessage;

import org.apache.log4j.Logger;

/**
 * MessageHandler de message ETL
 */
public class ETLMessageHandler implements MessageHandler{
	
	private static Logger logger = Logger.getLogger(ETLMessageHandler.class);
	
	private Message message;
	
	@Override
	public void init(Message aMessage) {
		this.message = aMessage;
	}
	
	@Override
	public void init(Message aMessage, HandlerVO aHandler) {
		// The handler argument is ignored, so this overload stores the same state as
		// init(Message).
		this.message = aMessage;
	}
	
	@Override
	public void doProcess() throws JMSException {
		
		// Stays null unless the type check below passes, because the else branch always throws
		// before the action lookup.
		Properties p = null;
		
		try {

			if (this.message == null) {
				// This throw and the one at the action check use the module's own JMSException,
				// the type doProcess declares, not the javax.jms.JMSException caught below.
				throw new JMSException("errors.jms.message.handler.nullMessage",
										this.getClass().toString());
			}
			
			if(this.message instanceof ObjectMessage && this.message.getJMSType().equals(Constants.ETLMESSAGE_KEY)) {
				if(logger.isDebugEnabled()) logger.debug("Serializable object class : "+((ObjectMessage)this.message).getObject().getClass().toString());
				p = (Properties) ((ObjectMessage)this.message).getObject();
				if(logger.isDebugEnabled()){
					logger.debug(p);
					logger.debug("TimeStamp time :"+ this.message.getJMSTimestamp());
				}
			}
			else {
					Object[] obj = {this.message.getClass(),
							this.message.getJMSType(),
							ObjectMessage.class,
							Constants.ETLMESSAGE_KEY};
					if (logger.isDebugEnabled()) logger.debug(
							"Tipo de mensaje inesperado para el MessageHandler: " + "\n" +
							" clase del mensaje: " + this.message.getClass().toString() + "\n " + 
							"clase del mensaje: " + this.message.getJMSType() + "\n " + 
							"clase del mensaje esperada: " + ObjectMessage.class.toString() + "\n " + 
							"tipo de mensaje esperado: " + Constants.ETLMESSAGE_KEY + "\n ");
					
					throw new JMSMessageException("errors.jms.message.handler.unExpectedTypeOfMessage",
															obj.toString());
			}
			
			ETLConfigurationManager etlManager = ETLConfigurationManager.getInstance();
			// Looked up on every doProcess call, and a new ETLBO is built for each message.
			ETLConfigurationVO tmpConfVO = etlManager.getConfigurationVO();
			ETLBO tmpETLBO = new ETLBO();
			
			String action = p.getProperty(ETLConstants.ACTION_KEY.toString());
			// The action value is compared with the toString text of the two keys: EXTRACT_KEY
			// runs doExtractProcess, LOAD_KEY runs doLoadProcess, and any other value is rejected;
			// both processes receive the whole Properties payload.
			if (action.equals(ETLConstants.EXTRACT_KEY.toString())) {
				tmpETLBO.doExtractProcess(p, tmpConfVO);
			}
			else if (action.equals(ETLConstants.LOAD_KEY.toString())) {
				tmpETLBO.doLoadProcess(p, tmpConfVO);
			}
			else {
				Object[] o = {ETLConstants.ACTION_KEY, action};
				throw new JMSException("errors.jms.unexpectedPropertyValue", o.toString());
			}
		} 
		catch (javax.jms.JMSException jmsEx) {
			// Errors from the javax.jms message API, such as reading the type or the object, are
			// logged and rewrapped under the messageProcessError key.
			logger.error(">>Exception: Se produjo un error durante el proceso del mensaje :", jmsEx);
			throw new JMSMessageException(jmsEx, "errors.jms.message.handler.messageProcessError");
		}
		catch (ETLException ex) {
			// Failures raised by ETLBO become the module JMSException with the
			// messageExecutionError key.
			logger.error(">>Exception: Se produjo un error durante el proceso ETL :", ex);
			throw new JMSException(ex, "errors.jms.message.handler.messageExecutionError");
		}
	}

	@Override
	public void run() {
		
		try {
			doProcess();
		} 
		catch (JMSException JMSe) {
			// Logged only; run returns normally and the finally block still runs cleanup.
			logger.error("JMSException: Se produjo un error durante la ejecución del thread : ", JMSe);
		} 
		finally {
			try {
			    if(logger.isDebugEnabled()) logger.debug(".run - stopping");
				cleanup();
			    if(logger.isDebugEnabled()) logger.debug(".run - stopped");
			} 
			catch (Exception ex) {		
				logger.error(">> exception ", ex);
			}
		}
	}
	
	/**
	 * Método de finalizacion de la clase
	 */
	private void cleanup() throws Exception {

	}

	/**
	 * Método que finaliza la instancia
	 */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if(logger.isDebugEnabled()) logger.debug(".finalize");
		cleanup();
    }

}
